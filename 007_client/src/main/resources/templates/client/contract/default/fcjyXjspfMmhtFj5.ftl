<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>fcjyXjspfMmhtFj5</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>fcjyXjspfMmhtFj5</h3>
<p>mbid: <#if mbid??>${s(mbid)}</#if></p>
<p>htid: <#if htid??>${s(htid)}</#if></p>
<#assign fjxh = fjxh!5>
<#include "fcjyXjspfMmhtFjForm.ftl">
</body>
</html>
