<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcdjDAcx</title>
</head>
<body>
<h3>bdcdjDAcx</h3>
<p>bdcdjUrl: ${bdcdjUrl!} analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!} serverUrl: ${serverUrl!} portalUrl: ${portalUrl!}</p>
<ul id="sqlxlist"><#list sqlxlist![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
</body>
</html>
