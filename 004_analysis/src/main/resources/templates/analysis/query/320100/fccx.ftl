<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>fccx</title>
</head>
<body>
<h3>fccx</h3>
<p>fwyts: ${fwyts!} isContainNull: ${isContainNull!} analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!}</p>
</body>
</html>
