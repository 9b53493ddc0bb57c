<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>抵押权信息</title></head>
<body>
<h3>抵押权信息</h3>
<table border="1">
    <tr><th>抵押类型</th><th>权利人</th><th>不动产权证明号</th><th>坐落</th><th>产权证号</th><th>抵押面积</th><th>被担保主债权数额</th><th>债务履行起</th><th>债务履行止</th><th>登簿日期</th></tr>
    <#list returnValueList![] as row>
    <tr data-qlid="${row.qlid!}"><td>${row.dylx!}</td><td>${row.bdcqlr!}</td><td>${row.bdcqZmh!}</td><td>${row.zl!}</td><td>${row.cqzh!}</td><td>${row.dymj!}</td><td>${row.bdbzzqse!}</td><td>${row.zwlxksqx!}</td><td>${row.zwlxjsqx!}</td><td>${row.dbrq!}</td></tr>
    </#list>
</table>
</body>
</html>
