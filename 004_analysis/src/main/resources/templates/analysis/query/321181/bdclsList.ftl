<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdclsList</title>
</head>
<body>
<h3>bdclsList</h3>
<p>analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!} archiveUrl: ${archiveUrl!} ly: ${ly!}</p>
</body>
</html>
