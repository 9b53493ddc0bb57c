<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>fcjyXjspfFzzZsht</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>fcjyXjspfFzzZsht</h3>
<p>mbid: <#if mbid??>${s(mbid)}</#if></p>
<p>hbbcjxgfyzeStr: <#if hbbcjxgfyzeStr??>${s(hbbcjxgfyzeStr)}</#if></p>
<p>pgbczeStr: <#if pgbczeStr??>${s(pgbczeStr)}</#if></p>
<p>fcjyXjspfZsht: <#if fcjyXjspfZsht??>${s(fcjyXjspfZsht)}</#if></p>
<p>bzsr: <#if bzsr??>${s(bzsr)}</#if></p>
<p>bzsrZtList: <#if bzsrZtList??>${s(bzsrZtList)}</#if></p>
<p>fwytList: <#if fwytList??>${s(fwytList)}</#if></p>
<p>fcjyXjspfCqht: <#if fcjyXjspfCqht??>${s(fcjyXjspfCqht)}</#if></p>
<p>bcqr: <#if bcqr??>${s(bcqr)}</#if></p>
<p>bcqrZtList: <#if bcqrZtList??>${s(bcqrZtList)}</#if></p>
<p>ssxzList: <#if ssxzList??>${s(ssxzList)}</#if></p>
<p>wxzjReturn: <#if wxzjReturn??>${s(wxzjReturn)}</#if></p>
<p>spfbl: <#if spfbl??>${s(spfbl)}</#if></p>
<p>tempFile: <#if tempFile??>${s(tempFile)}</#if></p>
<p>htmmEnable: <#if htmmEnable??>${s(htmmEnable)}</#if></p>
<p>shzt: <#if shzt??>${s(shzt)}</#if></p>
<p>htqr: <#if htqr??>${s(htqr)}</#if></p>
<p>htid: <#if htid??>${s(htid)}</#if></p>
<p>bahtid: <#if bahtid??>${s(bahtid)}</#if></p>
<p>basxh: <#if basxh??>${s(basxh)}</#if></p>
<p>disabled: <#if disabled??>${s(disabled)}</#if></p>
</body>
</html>
