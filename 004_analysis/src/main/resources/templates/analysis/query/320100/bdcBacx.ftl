<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcBacx</title>
</head>
<body>
<h3>bdcBacx</h3>
<p> analysisUrl: ${analysisUrl!}</p>
</body>
</html>
