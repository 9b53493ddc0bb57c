<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcDycx</title>
</head>
<body>
<h3>bdcDycx</h3>
<p>analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!}</p>
<ul id="qsztList"><#list qsztList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
</body>
</html>
