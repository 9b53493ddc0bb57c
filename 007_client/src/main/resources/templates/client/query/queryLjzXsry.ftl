<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>queryLjzXsry</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>queryLjzXsry</h3>
<p>ljzid: <#if ljzid??>${s(ljzid)}</#if></p>
<form action="${chpcClientUrl!}/queryLjzXsry/getXsryByPage" method="post"> page <input name="page"> rows <input name="rows"> rymc <input name="rymc"> <button type="submit">getXsryByPage</button></form>
<form action="${chpcClientUrl!}/queryLjzXsry/sqLjzXsry" method="post"> ljzid <input name="ljzid"> userId <input name="userId"> rymc <input name="rymc"> <button type="submit">sqLjzXsry</button></form>
<form action="${chpcClientUrl!}/queryLjzXsry/qxsqLjzXsry" method="post"> ljzid <input name="ljzid"> userId <input name="userId"> <button type="submit">qxsqLjzXsry</button></form>
<form action="${chpcClientUrl!}/queryLjzXsry/ljzSfsq" method="post"> ljzid <input name="ljzid"> userId <input name="userId"> <button type="submit">ljzSfsq</button></form>
<form action="${chpcClientUrl!}/queryLjzXsry/queryXsryListRz" method="post"> rymc <input name="rymc"> <button type="submit">queryXsryListRz</button></form>
</body>
</html>
