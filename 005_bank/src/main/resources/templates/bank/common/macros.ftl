<#-- 银行端页面的公共宏: 模型中的值(文本、列表、映射)显示为文本 -->
<#macro show v=""><#if !v??><#elseif v?is_hash_ex && !v?is_sequence><#list v as k, x><#if !(x?? && x?is_method) && k != "class">${k}: <@show x!""/>; </#if></#list><#elseif v?is_enumerable><ul><#list v as x><li><@show x!""/></li></#list></ul><#elseif v?is_boolean>${v?c}<#elseif v?is_date_like>${v?string("yyyy-MM-dd HH:mm:ss")}<#elseif v?is_number>${v?c}<#elseif v?is_string>${v}</#if></#macro>
<#-- 模型中的值; 模型中没有时为请求的属性(控制器的 BaseController 放入的 sysVersion、userName 等) -->
<#macro values names><table border="1"><#list names as n><tr><th>${n}</th><td><#if .data_model[n]??><@show .data_model[n]/><#elseif Request?? && Request[n]??><@show Request[n]/></#if></td></tr></#list></table></#macro>
