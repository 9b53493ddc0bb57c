<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcQldjList</title>
</head>
<body>
<h3>bdcQldjList</h3>
<p>ly: ${ly!} djbid: ${djbid!} isQueryHistory: ${isQueryHistory!} gqQLOrder: ${gqQLOrder!} isLhCfQx: ${isLhCfQx!} cfQlOrder: ${cfQlOrder!} dwdm: ${dwdm!} analysisUrl: ${analysisUrl!}</p>
<ul id="qllxList"><#list qllxList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
</body>
</html>
