<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>地籍调查表</title></head>
<body>
<h3>地籍调查表</h3>
<table border="1">
    <tr><th>地籍号</th><td>${DJH!}</td><th>不动产单元号</th><td>${BDCDYH!}</td></tr>
    <tr><th>土地用途</th><td>${SJYT!} ${SJYTMC!}</td><th>使用权类型</th><td>${SYQLX!}</td></tr>
    <tr><th>实测面积</th><td>${SCMJ!}</td><th>发证面积</th><td>${FZMJ!}</td></tr>
    <tr><th>起始日期</th><td><#if (QSRQ!)?is_date>${QSRQ?string('yyyy-MM-dd')}<#else>${QSRQ!}</#if></td><th>终止日期</th><td><#if (ZZRQ!)?is_date>${ZZRQ?string('yyyy-MM-dd')}<#else>${ZZRQ!}</#if></td></tr>
    <tr><th>权利人</th><td>${QLRMC!}</td><th>证件类型</th><td>${QLRZJLX!}</td></tr>
    <tr><th>证件号</th><td>${QLRZJH!}</td><th>通讯地址</th><td>${QLRTXDZ!}</td></tr>
</table>
</body>
</html>
