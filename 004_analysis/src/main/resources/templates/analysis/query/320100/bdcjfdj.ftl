<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcjfdj</title>
</head>
<body>
<h3>bdcjfdj</h3>
<p> analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!} jfDate: ${jfDate!}</p>
</body>
</html>
