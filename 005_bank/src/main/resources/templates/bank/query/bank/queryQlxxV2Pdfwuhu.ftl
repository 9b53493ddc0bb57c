<#-- PDF 文档模板: XHTML, 由 PdfUtils.generateToFile 排版 -->
<#macro show v=""><#if !v??><#elseif v?is_hash_ex && !v?is_sequence><#list v as k, x><#if !(x?? && x?is_method) && k != "class">${k}: <@show x!""/>; </#if></#list><#elseif v?is_enumerable><#list v as x><div><@show x!""/></div></#list><#elseif v?is_date_like>${v?string("yyyy-MM-dd")}<#elseif v?is_number>${v?c}<#elseif v?is_boolean>${v?c}<#else>${v?xml}</#if></#macro>
<html xmlns="http://www.w3.org/1999/xhtml">
<head><meta http-equiv="Content-Type" content="text/html; charset=utf-8"/><title>权利信息</title>
<style type="text/css">body { font-family: "Arial Unicode MS", SimSun, "Droid Sans Fallback", "WenQuanYi Zen Hei"; }</style></head>
<body>
<h3>权利信息</h3>
<#list .data_model?keys as k><p>${k?xml}: <@show .data_model[k]!""/></p></#list>
</body>
</html>
