<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>多幢房屋</title>
</head>
<body>
<h3>多幢房屋</h3>
<p>权利: ${qlid!}</p>
<p>分析: ${analysisUrl!} 登记: ${serverUrl!}</p>
</body>
</html>
