<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>不动产登记证明</title>
</head>
<body>
<h3>不动产登记证明</h3>
<p>分析: ${analysisUrl!} 报表: ${reportUrl!} 平台: ${platformUrl!}</p>
<p>不动产单元号: ${djhs!} (${dataCenter!})</p>
</body>
</html>
