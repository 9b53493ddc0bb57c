<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>产权详细信息</title>
</head>
<body>
<h3>产权详细信息</h3>
<p>项目: ${proid!} 单元: ${bdcdyid!} 权利类型: ${qllx!} 来源: ${ly!} 区域: ${areaName!}</p>
<p>平台: ${platformUrl!} 档案: ${archiveUrl!} 分析: ${analysisUrl!} 报表: ${reportUrl!}</p>
</body>
</html>
