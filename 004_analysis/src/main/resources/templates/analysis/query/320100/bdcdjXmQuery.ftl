<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcdjXmQuery</title>
</head>
<body>
<h3>bdcdjXmQuery</h3>
<p>xmcxGjss: ${xmcxGjss!} qsztListJson: ${qsztListJson!} bdcdjUrl: ${bdcdjUrl!} reportUrl: ${reportUrl!} qlListJson: ${qlListJson!} platformUrl: ${platformUrl!} portalUrl: ${portalUrl!}</p>
<ul id="qsztList"><#list qsztList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
</body>
</html>
