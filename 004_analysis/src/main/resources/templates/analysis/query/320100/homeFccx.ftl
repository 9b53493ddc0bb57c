<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>homeFccx</title>
</head>
<body>
<h3>homeFccx</h3>
<p>bdcdjUrl: ${bdcdjUrl!} reportUrl: ${reportUrl!}</p>
</body>
</html>
