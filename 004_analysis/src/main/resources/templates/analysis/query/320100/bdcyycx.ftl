<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcyycx</title>
</head>
<body>
<h3>bdcyycx</h3>
<p> analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!}</p>
</body>
</html>
