<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcFycx</title>
</head>
<body>
<h3>bdcFycx</h3>
<p> analysisUrl: ${analysisUrl!} jbr: ${jbr!} dwdm: ${dwdm!}</p>
</body>
</html>
