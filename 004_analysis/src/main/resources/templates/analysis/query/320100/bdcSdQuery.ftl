<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcSdQuery</title>
</head>
<body>
<h3>bdcSdQuery</h3>
<p>bdcdjUrl: ${bdcdjUrl!} reportUrl: ${reportUrl!}</p>
<ul id="sdztList"><#list sdztList![] as r><li>${r.dm!} ${r.mc!}</li></#list></ul>
</body>
</html>
