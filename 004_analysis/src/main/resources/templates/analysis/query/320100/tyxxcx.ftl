<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>tyxxcx</title>
</head>
<body>
<h3>tyxxcx</h3>
<p> analysisUrl: ${analysisUrl!} lpbQlStyle: ${lpbQlStyle!} lpbInfoVisible: ${lpbInfoVisible!}</p>
<ul><#list sqlxList![] as sqlx><li>${sqlx.dm!} ${sqlx.mc!}</li></#list></ul>
</body>
</html>
