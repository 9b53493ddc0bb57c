<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcdjGjjGkQuery</title>
</head>
<body>
<h3>bdcdjGjjGkQuery</h3>
<p>qsztListJson: ${qsztListJson!} bdcdjUrl: ${bdcdjUrl!} analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!}</p>
<ul id="qsztList"><#list qsztList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
</body>
</html>
