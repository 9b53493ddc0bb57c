<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>附件</title>
</head>
<body>
<h3>附件</h3>
<p>文件中心: ${fileCenterUrl!}</p>
<p>项目文件夹: ${nodeId!"无"}</p>
</body>
</html>
