<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>附件管理</title></head>
<body>
<h3>附件管理</h3>
<table border="1">
    <tr><th>序号</th><th>受理编号</th><th>不动产单元号</th><th>坐落</th><th>权利人</th><th>申请类型</th><th>权利类型</th></tr>
    <#list returnValueList![] as row>
    <tr><td>${row.index}</td><td>${row.bdcXm.bh!}</td><td>${row.bdcdyh!}</td><td>${row.bdcSpxx.zl!}</td>
        <td>${row.comQlr!}</td><td>${row.sqlxMc!}</td><td>${row.qllxMc!}</td></tr>
    </#list>
</table>
</body>
</html>
