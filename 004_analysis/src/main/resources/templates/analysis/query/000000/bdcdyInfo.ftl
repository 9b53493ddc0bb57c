<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>不动产单元</title>
</head>
<body>
<h3>不动产单元</h3>
<ul>
<#list (bdcdyid!"")?split(",") as id>
    <li><a href="${analysisUrl!}/bdcqlxx/getBdcdyXxList?bdcdyid=${id?url('UTF-8')}">${id}</a></li>
</#list>
</ul>
<p>区域: ${areaName!} 平台: ${platformUrl!} 档案: ${archiveUrl!}</p>
</body>
</html>
