<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>fcjyXjspfFjIndex</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>fcjyXjspfFjIndex</h3>
<p>spfbl: <#if spfbl??>${s(spfbl)}</#if></p>
<p>htqr: <#if htqr??>${s(htqr)}</#if></p>
<p>shzt: <#if shzt??>${s(shzt)}</#if></p>
<p>htid: <#if htid??>${s(htid)}</#if></p>
<p>mbid: <#if mbid??>${s(mbid)}</#if></p>
<p>bahtid: <#if bahtid??>${s(bahtid)}</#if></p>
<p>basxh: <#if basxh??>${s(basxh)}</#if></p>
<p>disabled: <#if disabled??>${s(disabled)}</#if></p>
</body>
</html>
