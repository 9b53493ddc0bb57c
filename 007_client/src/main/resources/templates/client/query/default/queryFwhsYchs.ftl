<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>queryFwhsYchs</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>queryFwhsYchs</h3>
<p>ljzid: <#if ljzid??>${s(ljzid)}</#if></p>
<p>sbjgjdqssj: <#if sbjgjdqssj??>${s(sbjgjdqssj)}</#if></p>
<p>sbjgjdjssj: <#if sbjgjdjssj??>${s(sbjgjdjssj)}</#if></p>
<form action="${chpcClientUrl!}/queryFwhsYchs/getFwhsYchsByPage" method="post"> page <input name="page"> rows <input name="rows"> ljzid <input name="ljzid"> bdcdyh <input name="bdcdyh"> fjh <input name="fjh"> <button type="submit">getFwhsYchsByPage</button></form>
<form action="${chpcClientUrl!}/queryFwhsYchs/querySfks" method="post"> bdcdyh <input name="bdcdyh"> <button type="submit">querySfks</button></form>
<form action="${chpcClientUrl!}/queryFwhsYchs/importFwhsToExcel" method="post"> <button type="submit">importFwhsToExcel</button></form>
</body>
</html>
