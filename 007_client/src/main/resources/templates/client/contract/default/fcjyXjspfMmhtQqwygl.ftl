<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>fcjyXjspfMmhtQqwygl</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>fcjyXjspfMmhtQqwygl</h3>
<p>mbid: <#if mbid??>${s(mbid)}</#if></p>
<#include "/client/common/fields.ftl">
<form action="${chpcClientUrl!}/fcjyXjspfMmhtQqwygl/saveQqwygl" method="post"> <input type="hidden" name="mbid" value="${mbid!}">
    <@fields o=fcjyXjspfMmhtQqwygl!{} names=["glid", "htid"] hidden=true/>
    <@fields o=fcjyXjspfMmhtQqwygl!{} names=["wymc", "zzzh", "sffs", "wyfjg", "wyfgc", "wyfwqsrq", "wyfwzzrq"]/>
    <button type="submit">saveQqwygl</button></form>
</body>
</html>
