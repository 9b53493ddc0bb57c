<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>fcjyXjspfMmhtZt</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>fcjyXjspfMmhtZt</h3>
<p>spfbl: <#if spfbl??>${s(spfbl)}</#if></p>
<p>htid: <#if htid??>${s(htid)}</#if></p>
<p>mbid: <#if mbid??>${s(mbid)}</#if></p>
<p>msr: <#if msr??>${s(msr)}</#if></p>
<p>cmr: <#if cmr??>${s(cmr)}</#if></p>
<p>htbh: <#if htbh??>${s(htbh)}</#if></p>
<p>bdcdyh: <#if bdcdyh??>${s(bdcdyh)}</#if></p>
<p>xmmc: <#if xmmc??>${s(xmmc)}</#if></p>
<p>shzt: <#if shzt??>${s(shzt)}</#if></p>
<p>dycs: <#if dycs??>${s(dycs)}</#if></p>
<p>cmrZtList: <#if cmrZtList??>${s(cmrZtList)}</#if></p>
<p>msrZtList: <#if msrZtList??>${s(msrZtList)}</#if></p>
<p>zjlbList: <#if zjlbList??>${s(zjlbList)}</#if></p>
<p>xbList: <#if xbList??>${s(xbList)}</#if></p>
<p>dbrList: <#if dbrList??>${s(dbrList)}</#if></p>
<p>dlrList: <#if dlrList??>${s(dlrList)}</#if></p>
<p>gsdList: <#if gsdList??>${s(gsdList)}</#if></p>
<p>gjdqList: <#if gjdqList??>${s(gjdqList)}</#if></p>
<p>ssxzList: <#if ssxzList??>${s(ssxzList)}</#if></p>
<p>sqxzlxList: <#if sqxzlxList??>${s(sqxzlxList)}</#if></p>
<p>szqyList: <#if szqyList??>${s(szqyList)}</#if></p>
<p>qlrxzList: <#if qlrxzList??>${s(qlrxzList)}</#if></p>
<p>gyfsList: <#if gyfsList??>${s(gyfsList)}</#if></p>
<#include "fcjyXjspfMmhtZtForm.ftl">
<form action="${chpcClientUrl!}/fcjyXjspfMmhtZt/delMmhtZtMsr" method="post"> ztid <input name="ztid"> <button type="submit">delMmhtZtMsr</button></form>
<form action="${chpcClientUrl!}/fcjyXjspfMmhtZt/getSsxzBySqxzlx" method="post"> sqxzlx <input name="sqxzlx"> <button type="submit">getSsxzBySqxzlx</button></form>
</body>
</html>
