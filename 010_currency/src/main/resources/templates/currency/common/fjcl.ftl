<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>附件材料</title></head>
<body>
<h3>附件材料</h3>
<p>文件中心 ${fileCenterUrl!} 目录 ${nodeId!}</p>
</body>
</html>
