<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>querySelectLpbBgSp</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>querySelectLpbBgSp</h3>
<form action="${chpcClientUrl!}/queryLpbBg/getLpbbgByPage" method="post"> page <input name="page"> rows <input name="rows"> bgbh <input name="bgbh"> zldz <input name="zldz"> dh <input name="dh"> sfkfs <input name="sfkfs"> zts <input name="zts"> <button type="submit">getLpbbgByPage</button></form>
<form action="${chpcClientUrl!}/queryLpbBg/saveLpbBg" method="post"> <button type="submit">saveLpbBg</button></form>
<form action="${chpcClientUrl!}/queryLpbBg/changeZt" method="post"> bgid <input name="bgid"> zt <input name="zt"> <button type="submit">changeZt</button></form>
<form action="${chpcClientUrl!}/queryLpbBg/delLpbBg" method="post"> bgid <input name="bgid"> <button type="submit">delLpbBg</button></form>
</body>
</html>
