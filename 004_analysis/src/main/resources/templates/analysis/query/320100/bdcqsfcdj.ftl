<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcqsfcdj</title>
</head>
<body>
<h3>bdcqsfcdj</h3>
<p>analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!}</p>
</body>
</html>
