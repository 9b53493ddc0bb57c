<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>审核意见</title></head>
<body>
<h3>审核意见</h3>
<table>
<#list fcjyCyztZzshList![] as row>
    <#if row?is_first><tr><#list row?keys as k><th>${k}</th></#list></tr></#if>
    <tr><#list row?keys as k><td><#if row[k]??><#if row[k]?is_date_like>${row[k]?string("yyyy-MM-dd HH:mm:ss")}<#elseif row[k]?is_number>${row[k]?c}<#else>${row[k]}</#if></#if></td></#list></tr>
</#list>
</table>
</body>
</html>
