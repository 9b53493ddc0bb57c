<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcdjXmList</title>
</head>
<body>
<h3>bdcdjXmList</h3>
<p>analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!} platformUrl: ${platformUrl!} showFwqs: ${showFwqs!} cfsxpx: ${cfsxpx!}</p>
<ul id="xmcxQueryTermsList"><#list (xmcxQueryTermsList!{})?values as row><#list row as t><li>${t.id!} ${t.name!}</li></#list></#list></ul>
<ul id="xmcxQueryTermsButtonList"><#list (xmcxQueryTermsButtonList![]) as t><li>${t.id!} ${t.name!}</li></#list></ul>
</body>
</html>
