<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>fcjyXjspfMmhtJk</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>fcjyXjspfMmhtJk</h3>
<p>zfdjjeStr: <#if zfdjjeStr??>${s(zfdjjeStr)}</#if></p>
<p>dksqfjkStr: <#if dksqfjkStr??>${s(dksqfjkStr)}</#if></p>
<p>ykjeStr: <#if ykjeStr??>${s(ykjeStr)}</#if></p>
<p>fqsqfjkStr: <#if fqsqfjkStr??>${s(fqsqfjkStr)}</#if></p>
<p>fqwkfjkStr: <#if fqwkfjkStr??>${s(fqwkfjkStr)}</#if></p>
<p>qtfssqfjkStr: <#if qtfssqfjkStr??>${s(qtfssqfjkStr)}</#if></p>
<p>ycxfkrzjeStr: <#if ycxfkrzjeStr??>${s(ycxfkrzjeStr)}</#if></p>
<p>ycxfkfpStr: <#if ycxfkfpStr??>${s(ycxfkfpStr)}</#if></p>
<p>sbjgtsdj: <#if sbjgtsdj??>${s(sbjgtsdj)}</#if></p>
<p>sbjgtszj: <#if sbjgtszj??>${s(sbjgtszj)}</#if></p>
<p>ycxfkfsList: <#if ycxfkfsList??>${s(ycxfkfsList)}</#if></p>
<p>fqfkfsList: <#if fqfkfsList??>${s(fqfkfsList)}</#if></p>
<p>qtfkfsList: <#if qtfkfsList??>${s(qtfkfsList)}</#if></p>
<p>fkfsList1: <#if fkfsList1??>${s(fkfsList1)}</#if></p>
<p>fkfsList2: <#if fkfsList2??>${s(fkfsList2)}</#if></p>
<p>fkfsList3: <#if fkfsList3??>${s(fkfsList3)}</#if></p>
<p>zjNumber: <#if zjNumber??>${s(zjNumber)}</#if></p>
<p>lastHtje: <#if lastHtje??>${s(lastHtje)}</#if></p>
<p>zjStr: <#if zjStr??>${s(zjStr)}</#if></p>
<p>fwxxList: <#if fwxxList??>${s(fwxxList)}</#if></p>
<p>fwfsssList: <#if fwfsssList??>${s(fwfsssList)}</#if></p>
<p>mbid: <#if mbid??>${s(mbid)}</#if></p>
<p>bzList: <#if bzList??>${s(bzList)}</#if></p>
<p>dkfsList: <#if dkfsList??>${s(dkfsList)}</#if></p>
<p>jjfsList: <#if jjfsList??>${s(jjfsList)}</#if></p>
<p>dwList: <#if dwList??>${s(dwList)}</#if></p>
<p>sbjgm: <#if sbjgm??>${s(sbjgm)}</#if></p>
<p>xtbl: <#if xtbl??>${s(xtbl)}</#if></p>
<p>sbjgt: <#if sbjgt??>${s(sbjgt)}</#if></p>
<p>shzt: <#if shzt??>${s(shzt)}</#if></p>
<p>fcjyXjspfMmhtFwxx: <#if fcjyXjspfMmhtFwxx??>${s(fcjyXjspfMmhtFwxx)}</#if></p>
<p>fwdjsx: <#if fwdjsx??>${s(fwdjsx)}</#if></p>
<p>fwdjxx: <#if fwdjxx??>${s(fwdjxx)}</#if></p>
<p>fwzjsx: <#if fwzjsx??>${s(fwzjsx)}</#if></p>
<p>fwzjxx: <#if fwzjxx??>${s(fwzjxx)}</#if></p>
<p>sfjf: <#if sfjf??>${s(sfjf)}</#if></p>
<p>zhList: <#if zhList??>${s(zhList)}</#if></p>
<#include "fcjyXjspfMmhtJkForm.ftl">
</body>
</html>
