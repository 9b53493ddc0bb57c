<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcMessageQuery</title>
</head>
<body>
<h3>bdcMessageQuery</h3>
<p>analysisUrl: ${analysisUrl!} serverUrl: ${serverUrl!} reportUrl: ${reportUrl!}</p>
<ul id="sqlxList"><#list sqlxList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
</body>
</html>
