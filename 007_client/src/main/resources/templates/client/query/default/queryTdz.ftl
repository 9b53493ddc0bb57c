<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>queryTdz</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>queryTdz</h3>
<p>ljzid: <#if ljzid??>${s(ljzid)}</#if></p>
<p>relation: <#if relation??>${s(relation)}</#if></p>
<p>sfcg: <#if sfcg??>${s(sfcg)}</#if></p>
<p>xmid: <#if xmid??>${s(xmid)}</#if></p>
<p>xkid: <#if xkid??>${s(xkid)}</#if></p>
<form action="${chpcClientUrl!}/queryTdz/getTdzByPage" method="post"> page <input name="page"> rows <input name="rows"> bdcqzh <input name="bdcqzh"> qlr <input name="qlr"> djh <input name="djh"> tdzl <input name="tdzl"> ljzid <input name="ljzid"> xmid <input name="xmid"> <button type="submit">getTdzByPage</button></form>
<form action="${chpcClientUrl!}/queryTdz/checkZt" method="post"> ljzid <input name="ljzid"> jsydsyqid <input name="jsydsyqid"> xmid <input name="xmid"> <button type="submit">checkZt</button></form>
<form action="${chpcClientUrl!}/queryTdz/glTdz" method="post"> jsydsyqid <input name="jsydsyqid"> ljzid <input name="ljzid"> xmid <input name="xmid"> <button type="submit">glTdz</button></form>
<form action="${chpcClientUrl!}/queryTdz/qxglTdz" method="post"> jsydsyqid <input name="jsydsyqid"> ljzid <input name="ljzid"> xmid <input name="xmid"> <button type="submit">qxglTdz</button></form>
<form action="${chpcClientUrl!}/queryTdz/glTdzByXk" method="post"> jsydsyqid <input name="jsydsyqid"> xkid <input name="xkid"> <button type="submit">glTdzByXk</button></form>
<form action="${chpcClientUrl!}/queryTdz/saveTdz" method="post"> <button type="submit">saveTdz</button></form>
<form action="${chpcClientUrl!}/queryTdz/deleteTdzs" method="post"> qlids <input name="qlids"> <button type="submit">deleteTdzs</button></form>
</body>
</html>
