<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcOnlyQLList</title>
</head>
<body>
<h3>bdcOnlyQLList</h3>
<p>tpType: ${tpType!} firstFr: ${firstFr!} bdcdyh: ${bdcdyh!} djbid: ${djbid!} gqQLOrder: ${gqQLOrder!} isQueryHistory: ${isQueryHistory!} idDisplayAllQll: ${idDisplayAllQll!} analysisUrl: ${analysisUrl!} casUrl: ${casUrl!} isLhCfQx: ${isLhCfQx!} cfQlOrder: ${cfQlOrder!} dwdm: ${dwdm!}</p>
<p>qlFrlist: ${(qlFrlist![])?size}</p>
<ul id="qllxList"><#list qllxList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
</body>
</html>
