<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>educationQuery</title>
</head>
<body>
<h3>educationQuery</h3>
<p> analysisUrl: ${analysisUrl!}</p>
</body>
</html>
