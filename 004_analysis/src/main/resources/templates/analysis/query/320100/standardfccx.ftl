<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>standardfccx</title>
</head>
<body>
<h3>standardfccx</h3>
<p>areaName: ${areaName!} analysisUrl: ${analysisUrl!}</p>
<p>cxmdOrder: ${(cxmdOrder![])?size}</p>
</body>
</html>
