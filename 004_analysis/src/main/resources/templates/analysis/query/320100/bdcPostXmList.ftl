<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcPostXmList</title>
</head>
<body>
<h3>bdcPostXmList</h3>
<p> analysisUrl: ${analysisUrl!} jbr: ${jbr!} dwdm: ${dwdm!}</p>
</body>
</html>
