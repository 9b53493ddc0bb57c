<#-- Word 文档模板(WordUtil.createDoc): HTML 形式, Word 可打开 -->
<#macro show v=""><#if !v??><#elseif v?is_hash_ex && !v?is_sequence><#list v as k, x><#if !(x?? && x?is_method) && k != "class">${k}: <@show x!""/>; </#if></#list><#elseif v?is_enumerable><#list v as x><div><@show x!""/></div></#list><#elseif v?is_date_like>${v?string("yyyy-MM-dd")}<#elseif v?is_number>${v?c}<#elseif v?is_boolean>${v?c}<#else>${v}</#if></#macro>
<html>
<head><meta charset="utf-8"><title>不动产登记申请书</title></head>
<body>
<h3>不动产登记申请书</h3>
<#list .data_model?keys as k><p>${k}: <@show .data_model[k]!""/></p></#list>
</body>
</html>
