<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>更正通知书</title></head>
<body>
<h3>更正通知书</h3>
<p>权利人: ${qlrs!}</p>
</body>
</html>
