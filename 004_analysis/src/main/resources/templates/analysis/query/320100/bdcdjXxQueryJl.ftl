<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcdjXxQueryJl</title>
</head>
<body>
<h3>bdcdjXxQueryJl</h3>
<p>qsztListJson: ${qsztListJson!} analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!}</p>
<ul id="qsztList"><#list qsztList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
</body>
</html>
