<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>档案查询</title>
</head>
<body>
<h3>档案查询</h3>
<p>档案查询地址: <a href="${dacxUrl!}">${dacxUrl!}</a></p>
</body>
</html>
