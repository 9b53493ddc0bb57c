<html>
<head><meta charset="utf-8"><title>商品房买卖合同（预售）</title></head>
<body>
<h2>商品房买卖合同（预售）</h2>
<#-- the contract's print data (the names of its print XML) as they come, then its lists -->
<#list .data_model?keys as name><#assign value = .data_model[name]><#if value?is_string && !name?starts_with("image") && name != "evmBase64"><p>${name}: ${value}</p></#if></#list>
<#list (msrList!{})?values as msr><p><#list msr?keys as k><#if msr[k]?is_string>${k}: ${msr[k]} </#if></#list></p></#list>
<#list (fwxxList!{})?values as fw><p><#list fw?keys as k><#if fw[k]?is_string>${k}: ${fw[k]} </#if></#list></p></#list>
<#list (fwfsssList!{})?values as fs><p><#list fs?keys as k><#if fs[k]?is_string>${k}: ${fs[k]} </#if></#list></p></#list>
<#if (image!"")?has_content><img src="data:image/png;base64,${image}"></#if>
</body>
</html>
