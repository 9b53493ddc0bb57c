<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>抵押查询</title>
</head>
<body>
<h3>抵押查询</h3>
<p>分析: ${analysisUrl!} 报表: ${reportUrl!}</p>
</body>
</html>
