<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>sjdReadOnly</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>sjdReadOnly</h3>
<p>fileCenterUrl: <#if fileCenterUrl??>${s(fileCenterUrl)}</#if></p>
<p>nodeId: <#if nodeId??>${s(nodeId)}</#if></p>
</body>
</html>
