<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcYjdQuery</title>
</head>
<body>
<h3>bdcYjdQuery</h3>
<p>analysisUrl: ${analysisUrl!} serverUrl: ${serverUrl!} reportUrl: ${reportUrl!} platformUrl: ${platformUrl!} sqlxDjlxRelList: ${sqlxDjlxRelList!} jbr: ${jbr!}</p>
<p>sqlxDjlxRel: ${(sqlxDjlxRel![])?size}</p>
<p>pfActivList: ${(pfActivList![])?size}</p>
<ul id="djlxList"><#list djlxList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
<p>organList: ${(organList![])?size}</p>
<p>pfUserList: ${(pfUserList![])?size}</p>
</body>
</html>
