<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>查询记录</title>
</head>
<body>
<p>查询记录已保存</p>
</body>
</html>
