<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcplcx</title>
</head>
<body>
<h3>bdcplcx</h3>
<p> analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!}</p>
</body>
</html>
