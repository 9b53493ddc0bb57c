<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcqstddj</title>
</head>
<body>
<h3>bdcqstddj</h3>
<p>analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!}</p>
</body>
</html>
