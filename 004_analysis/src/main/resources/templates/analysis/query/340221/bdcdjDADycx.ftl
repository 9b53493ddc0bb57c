<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcdjDADycx</title>
</head>
<body>
<h3>bdcdjDADycx</h3>
<p>bdcdjUrl: ${bdcdjUrl!} analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!} serverUrl: ${serverUrl!} portalUrl: ${portalUrl!}</p>
</body>
</html>
