<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>证书查询</title>
</head>
<body>
<h3>证书查询</h3>
<p>项目: ${proid!} 权利人: ${qlrmc!}</p>
</body>
</html>
