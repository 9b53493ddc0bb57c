<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcdjCfqlQuery</title>
</head>
<body>
<h3>bdcdjCfqlQuery</h3>
<p>bdccfqlGjss: ${bdccfqlGjss!} bdcdjUrl: ${bdcdjUrl!} reportUrl: ${reportUrl!}</p>
<ul id="bdcCflxlist"><#list bdcCflxlist![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<ul id="cflxList"><#list cflxList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
</body>
</html>
