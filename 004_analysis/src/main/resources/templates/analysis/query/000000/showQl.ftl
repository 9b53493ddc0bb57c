<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>不动产单元 ${bdcdyh!} 的权利</title>
</head>
<body>
<h3>不动产单元 ${bdcdyh!} 的权利</h3>
<ul>
    <#list qllist as ql>
        <li><a href="${ql.tableName!}">${ql.mc!}</a></li>
    </#list>
</ul>
</body>
</html>
