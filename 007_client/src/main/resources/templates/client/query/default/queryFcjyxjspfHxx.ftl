<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>queryFcjyxjspfHxx</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>queryFcjyxjspfHxx</h3>
<form action="${chpcClientUrl!}/queryHxx/getXjspfHxxByPage" method="post"> page <input name="page"> rows <input name="rows"> bdcdyh <input name="bdcdyh"> zl <input name="zl"> isfsss <input name="isfsss"> xmmc <input name="xmmc"> dh <input name="dh"> fjh <input name="fjh"> <button type="submit">getXjspfHxxByPage</button></form>
<form action="${chpcClientUrl!}/queryHxx/getXjspfHtmbByPage" method="post"> page <input name="page"> rows <input name="rows"> kfsmbmc <input name="kfsmbmc"> hids <input name="hids"> fsssidStr <input name="fsssidStr"> <button type="submit">getXjspfHtmbByPage</button></form>
<form action="${chpcClientUrl!}/queryHxx/checkMmht" method="post"> hid <input name="hid"> hids <input name="hids"> <button type="submit">checkMmht</button></form>
<form action="${chpcClientUrl!}/queryHxx/initXxToXjspf" method="post"> hids <input name="hids"> mbid <input name="mbid"> fsssHids <input name="fsssHids"> <button type="submit">initXxToXjspf</button></form>
<form action="${chpcClientUrl!}/queryHxx/getHsxx" method="post"> hids <input name="hids"> fsssIds <input name="fsssIds"> <button type="submit">getHsxx</button></form>
</body>
</html>
