<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>queryHtmbkfs</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>queryHtmbkfs</h3>
<p>fcjyXjspfHtmbbzList: <#if fcjyXjspfHtmbbzList??>${s(fcjyXjspfHtmbbzList)}</#if></p>
<form action="${chpcClientUrl!}/queryHtmb/getHtmbkfsByPage" method="post"> page <input name="page"> rows <input name="rows"> mbmc <input name="mbmc"> bzmbid <input name="bzmbid"> <button type="submit">getHtmbkfsByPage</button></form>
<form action="${chpcClientUrl!}/queryHtmb/queryHtmbRz" method="post"> mbmc <input name="mbmc"> bzmbid <input name="bzmbid"> <button type="submit">queryHtmbRz</button></form>
<form action="${chpcClientUrl!}/queryHtmb/selectHtmbbz" method="post"> <button type="submit">selectHtmbbz</button></form>
</body>
</html>
