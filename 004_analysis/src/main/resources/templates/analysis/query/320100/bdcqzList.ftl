<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcqzList</title>
</head>
<body>
<h3>bdcqzList</h3>
<p>bdcdjUrl: ${bdcdjUrl!} reportUrl: ${reportUrl!} bdcqzGjss: ${bdcqzGjss!} sqlxListJson: ${sqlxListJson!} qsztListJson: ${qsztListJson!} fwytListJson: ${fwytListJson!} analysisUrl: ${analysisUrl!} areaName: ${areaName!} cityName: ${cityName!} platformUrl: ${platformUrl!} portalUrl: ${portalUrl!} pltfUser: ${pltfUser!} bdcUser: ${bdcUser!}</p>
<ul id="sqlxList"><#list sqlxList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<ul id="fwytList"><#list fwytList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<ul id="qsztList"><#list qsztList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<p>bdcqzGjssOrderList: ${(bdcqzGjssOrderList![])?size}</p>
<ul id="djlxList"><#list djlxList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<ul id="qllxList"><#list qllxList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<p>bdcList: ${(bdcList![])?size}</p>
<ul id="sdztList"><#list sdztList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<ul id="bdcZsSqlxList"><#list bdcZsSqlxList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<ul id="bdcCflxlist"><#list bdcCflxlist![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<p>pfUserList: ${(pfUserList![])?size}</p>
<p>pfActivList: ${(pfActivList![])?size}</p>
</body>
</html>
