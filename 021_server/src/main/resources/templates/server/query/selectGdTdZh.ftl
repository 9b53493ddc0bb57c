<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>注销土地证</title>
</head>
<body>
<h3>注销土地证</h3>
<form method="post" action="/server/showTdzh/zxtdzs">
    <input type="hidden" name="wiid" value="${wiid!}">
    土地权利 <input name="qlid">
    <button type="submit">注销</button>
</form>
</body>
</html>
