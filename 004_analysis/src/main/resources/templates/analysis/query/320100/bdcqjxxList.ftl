<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcqjxxList</title>
</head>
<body>
<h3>bdcqjxxList</h3>
<p> bdcdjUrl: ${bdcdjUrl!} reportUrl: ${reportUrl!}</p>
</body>
</html>
