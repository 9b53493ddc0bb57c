<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>cityXxlyQuery</title>
</head>
<body>
<h3>cityXxlyQuery</h3>
<p> analysisUrl: ${analysisUrl!} jbr: ${jbr!} dwdm: ${dwdm!}</p>
</body>
</html>
