<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcDyDjbQuery</title>
</head>
<body>
<h3>bdcDyDjbQuery</h3>
<p> analysisUrl: ${analysisUrl!}</p>
</body>
</html>
