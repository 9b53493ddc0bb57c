<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>档案信息</title>
</head>
<body>
<h3>没有档案信息</h3>
<p>区域: ${areaName!} 平台: ${platformUrl!} 档案: ${archiveUrl!} 分析: ${analysisUrl!}</p>
</body>
</html>
