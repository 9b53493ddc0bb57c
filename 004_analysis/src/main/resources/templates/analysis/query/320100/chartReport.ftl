<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>chartReport</title>
</head>
<body>
<h3>chartReport</h3>
<p>analysisUrl: ${analysisUrl!} dwdm: ${dwdm!} reportUrl: ${reportUrl!} platformUrl: ${platformUrl!} bdcdjtjGjss: ${bdcdjtjGjss!} bdcdjUrl: ${bdcdjUrl!} portalUrl: ${portalUrl!} pltfUser: ${pltfUser!} bdcUser: ${bdcUser!}</p>
<ul id="djList"><#list djList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<ul id="qlList"><#list qlList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<p>pfActivList: ${(pfActivList![])?size}</p>
<ul id="bdclxList"><#list bdclxList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<ul id="sqlxList"><#list sqlxList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<ul id="djlxList"><#list djlxList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<ul id="qllxList"><#list qllxList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<ul id="qsztList"><#list qsztList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<ul id="fwytList"><#list fwytList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<p>bdcList: ${(bdcList![])?size}</p>
<p>pfUserList: ${(pfUserList![])?size}</p>
<p>blbmMap: ${(blbmMap![])?size}</p>
<p>bdcdjtjGjssOrderList: ${(bdcdjtjGjssOrderList![])?size}</p>
</body>
</html>
