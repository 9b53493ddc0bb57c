<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>未配置单位代码</title></head>
<body>
<h3>未配置单位代码</h3>
<p>单位代码 (dwdm) 未配置</p>
</body>
</html>
