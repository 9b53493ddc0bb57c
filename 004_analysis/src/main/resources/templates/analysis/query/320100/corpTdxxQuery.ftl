<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>corpTdxxQuery</title>
</head>
<body>
<h3>corpTdxxQuery</h3>
<p> bdcdjUrl: ${bdcdjUrl!} analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!}</p>
</body>
</html>
