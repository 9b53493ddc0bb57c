<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcdjZzQuery</title>
</head>
<body>
<h3>bdcdjZzQuery</h3>
<p> analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!} platformUrl: ${platformUrl!}</p>
</body>
</html>
