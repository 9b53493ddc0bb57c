<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>材料上传</title>
</head>
<body>
<h3>材料上传</h3>
<p>文件中心: ${fileCenterUrl!} 节点: ${nodeId!}</p>
</body>
</html>
