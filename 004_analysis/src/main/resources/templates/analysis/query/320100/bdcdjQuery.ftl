<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcdjQuery</title>
</head>
<body>
<h3>bdcdjQuery</h3>
<p>reportUrl: ${reportUrl!} platformUrl: ${platformUrl!}</p>
</body>
</html>
