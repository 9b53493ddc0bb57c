<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>faceDetect</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>faceDetect</h3>
<p>parentid: <#if parentid??>${s(parentid)}</#if></p>
<form action="${chpcClientUrl!}/fcjyXjspfMmhtZt/saveMmhtZt" method="post"> s <input name="s"> mbid <input name="mbid"> <button type="submit">saveMmhtZt</button></form>
<form action="${chpcClientUrl!}/fcjyXjspfMmhtZt/delMmhtZtMsr" method="post"> ztid <input name="ztid"> <button type="submit">delMmhtZtMsr</button></form>
<form action="${chpcClientUrl!}/fcjyXjspfMmhtZt/getSsxzBySqxzlx" method="post"> sqxzlx <input name="sqxzlx"> <button type="submit">getSsxzBySqxzlx</button></form>
</body>
</html>
