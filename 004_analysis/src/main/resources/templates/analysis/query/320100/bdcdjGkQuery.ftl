<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcdjGkQuery</title>
</head>
<body>
<h3>bdcdjGkQuery</h3>
<p>qsztListJson: ${qsztListJson!} bdcdjUrl: ${bdcdjUrl!} analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!} ip: ${ip!} dwdm: ${dwdm!}</p>
<ul id="qsztList"><#list qsztList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
</body>
</html>
