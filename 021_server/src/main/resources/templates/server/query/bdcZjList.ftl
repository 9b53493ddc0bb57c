<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>质检列表</title></head>
<body>
<h3>质检列表</h3>
<p>工作流: ${wiid!}</p>
<table border="1">
    <tr><th>质检日期</th><th>质检状态</th><th>原项目</th><th>原申请类型</th><th>原登记类型</th></tr>
    <#list returnValueList![] as row>
    <tr><td>${row.zjrq!}</td><td>${row.bdcZj.zjzt!}</td><td>${row.ybdcXm.bh!}</td><td>${row.sqlxmc!}</td><td>${row.djlxmc!}</td></tr>
    </#list>
</table>
</body>
</html>
