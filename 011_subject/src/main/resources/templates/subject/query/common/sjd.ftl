<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>收件单</title></head>
<body>
<h3>收件单</h3>
<p>文件中心 ${fileCenterUrl!} 文件夹 ${(nodeId?c)!}</p>
</body>
</html>
