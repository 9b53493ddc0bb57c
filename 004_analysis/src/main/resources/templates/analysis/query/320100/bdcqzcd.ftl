<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcqzcd</title>
</head>
<body>
<h3>bdcqzcd</h3>
<p>analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!} sqlxListJson: ${sqlxListJson!} qsztListJson: ${qsztListJson!}</p>
<ul id="sqlxList"><#list sqlxList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<ul id="qsztList"><#list qsztList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<ul id="fwytList"><#list fwytList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
</body>
</html>
