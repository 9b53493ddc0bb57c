<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>fcjyXjspfMmhtQtsx</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>fcjyXjspfMmhtQtsx</h3>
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
<#include "/client/common/fields.ftl">
<form action="${chpcClientUrl!}/fcjyXjspfMmhtQtsx/saveQtsx" method="post"> <input type="hidden" name="mbid" value="${mbid!}">
    <@fields o=fcjyXjspfMmhtQtsx!{} names=["sxid", "htid"] hidden=true/>
    <@fields o=fcjyXjspfMmhtQtsx!{} names=["yzgybw", "ckyd", "hsyd", "qtyd", "sycn6", "sycn7", "sycn8", "sdfs", "bgtzqx", "zyjjfs", "zcwyhmc", "fjys", "fjfs", "cmrfs", "msrfs", "qtfmc", "qtffs", "cmrqdsj", "cmrqddd", "msrqdsj", "msrqddd", "wqcl", "wqydnr", "qjsnqcl", "qjsnqydnr", "qjsdpcl", "qjsdpydnr", "qjssndmcl", "qjssndmydnr", "cfdmcl", "cfdmydnr", "cfqmcl", "cfqmydnr", "cfdpcl", "cfdpydnr", "cfcjydnr", "wsjdmcl", "wsjdmydnr", "wsjqmcl", "wsjqmydnr", "wsjdpcl", "wsjdpydnr", "wsqjydnr", "ytcl", "ytydnr", "dtpp", "dtxh", "gdydnr", "chydnr", "qtydnr1", "qtydnr2", "djztbxqx", "djztyd", "fsbxqx", "fsyd", "grglbxqx", "grglyd", "gxgdbxqx", "gxgdyd", "zxgcbxqx", "zxgcyd", "bxxm1", "bxxm2", "bxxm3", "bxqtyd", "qtfmc1", "qtffs1", "fsgcfsl", "wmsyqyd", "wqmsyqyd", "lymmqyd", "xqmmqyd", "qtydnr5", "qtydnr6", "spfsyyt", "yzgybwsyxz", "djbajgmc", "ygdjfs", "ygdjjk", "ygdjqx", "sfcd", "dtbxqx"]/>
    <button type="submit">saveQtsx</button></form>
</body>
</html>
