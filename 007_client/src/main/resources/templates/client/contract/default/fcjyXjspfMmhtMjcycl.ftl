<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>fcjyXjspfMmhtMjcycl</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>fcjyXjspfMmhtMjcycl</h3>
<p>mbid: <#if mbid??>${s(mbid)}</#if></p>
<#include "/client/common/fields.ftl">
<form action="${chpcClientUrl!}/fcjyXjspfMmhtMjcycl/saveMjcycl" method="post"> <input type="hidden" name="mbid" value="${mbid!}">
    <@fields o=fcjyXjspfMmhtMjcycl!{} names=["clid", "htid"] hidden=true/>
    <@fields o=fcjyXjspfMmhtMjcycl!{} names=["clfs", "tnjzmjjflx", "sfzxyd", "zxydnr", "jzmjjflx", "jzmjlx", "zxydnr2", "zxydnr3", "zxydnr4"]/>
    <button type="submit">saveMjcycl</button></form>
</body>
</html>
