<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>地籍不动产单元</title>
</head>
<body>
<h3>地籍不动产单元</h3>
<p>地籍号: ${djh!}</p>
<p>分析: ${analysisUrl!} 报表: ${reportUrl!} 平台: ${platformUrl!}</p>
</body>
</html>
