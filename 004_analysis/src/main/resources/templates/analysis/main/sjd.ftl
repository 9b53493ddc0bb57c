<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>附件</title>
</head>
<body>
<h3>附件</h3>
<p>文件中心: ${fileCenterUrl!} 节点: ${(nodeId?c)!} 地区: ${areacode!}</p>
</body>
</html>
