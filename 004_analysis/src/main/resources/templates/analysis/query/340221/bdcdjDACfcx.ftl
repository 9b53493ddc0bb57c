<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcdjDACfcx</title>
</head>
<body>
<h3>bdcdjDACfcx</h3>
<p>bdcdjUrl: ${bdcdjUrl!} analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!} serverUrl: ${serverUrl!} portalUrl: ${portalUrl!}</p>
<ul id="cflxlist"><#list cflxlist![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
</body>
</html>
