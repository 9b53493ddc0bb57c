<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>错误</title></head>
<body>
<h3>系统错误</h3>
<p>${msg!}</p>
</body>
</html>
