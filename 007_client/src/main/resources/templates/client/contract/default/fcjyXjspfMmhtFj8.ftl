<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>fcjyXjspfMmhtFj8</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>fcjyXjspfMmhtFj8</h3>
<p>htqr: <#if htqr??>${s(htqr)}</#if></p>
<p>cmrsealFile: <#if cmrsealFile??>${s(cmrsealFile)}</#if></p>
<p>fddbrsealFile: <#if fddbrsealFile??>${s(fddbrsealFile)}</#if></p>
<p>msrSignList: <#if msrSignList??>${s(msrSignList)}</#if></p>
<p>fddbrSignList: <#if fddbrSignList??>${s(fddbrSignList)}</#if></p>
<p>wtdlrSignList: <#if wtdlrSignList??>${s(wtdlrSignList)}</#if></p>
<p>fddlrSignList: <#if fddlrSignList??>${s(fddlrSignList)}</#if></p>
<p>jhrSignList: <#if jhrSignList??>${s(jhrSignList)}</#if></p>
<p>msrFingerList: <#if msrFingerList??>${s(msrFingerList)}</#if></p>
<p>fddbrFingerList: <#if fddbrFingerList??>${s(fddbrFingerList)}</#if></p>
<p>wtdlrFingerList: <#if wtdlrFingerList??>${s(wtdlrFingerList)}</#if></p>
<p>fddlrFingerList: <#if fddlrFingerList??>${s(fddlrFingerList)}</#if></p>
<p>jhrFingerList: <#if jhrFingerList??>${s(jhrFingerList)}</#if></p>
<p>sealPath: <#if sealPath??>${s(sealPath)}</#if></p>
<p>mbid: <#if mbid??>${s(mbid)}</#if></p>
<p>clList: <#if clList??>${s(clList)}</#if></p>
<p>fcjyXjspfMmht: <#if fcjyXjspfMmht??>${s(fcjyXjspfMmht)}</#if></p>
<p>msr: <#if msr??>${s(msr)}</#if></p>
<p>cmr: <#if cmr??>${s(cmr)}</#if></p>
<p>shsj: <#if shsj??>${s(shsj)}</#if></p>
<#include "fcjyXjspfMmhtQtsxForm.ftl">
</body>
</html>
