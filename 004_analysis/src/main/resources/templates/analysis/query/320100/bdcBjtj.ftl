<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcBjtj</title>
</head>
<body>
<h3>bdcBjtj</h3>
<p>analysisUrl: ${analysisUrl!}</p>
</body>
</html>
