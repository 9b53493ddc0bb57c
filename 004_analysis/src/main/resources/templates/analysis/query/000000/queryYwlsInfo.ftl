<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>业务历史</title>
</head>
<body>
<h3>业务历史</h3>
<p>单元: ${bdcdyid!} 权利: ${qlid!}</p>
<p>分析: ${analysisUrl!} 门户: ${portalUrl!} 报表: ${reportUrl!}</p>
</body>
</html>
