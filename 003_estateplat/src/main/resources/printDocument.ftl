<#ftl output_format="XML">
<!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Strict//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd">
<#-- 003_estateplat: a print's plainest form (PdfPrintServiceImpl's documents): the title, each value of the model as a row, each list as a table -->
<html xmlns="http://www.w3.org/1999/xhtml">
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title>${title!}</title><style>body { font-family: "WenQuanYi Zen Hei", "Droid Sans Fallback"; }</style></head>
<body>
<h2>${title!}</h2>
<table border="1">
<#list .data_model?keys?sort as name>
<#assign value = .data_model[name]!"">
<#if name != "title" && (value?is_string || value?is_number)>
    <tr><td>${name}</td><td>${value}</td></tr>
</#if>
</#list>
</table>
<#list .data_model?keys?sort as name>
<#assign value = .data_model[name]!"">
<#if value?is_sequence && value?has_content>
<h3>${name}</h3>
<table border="1">
<#list value as row>
<#-- a record that is an object (a bean) shows its properties, not its methods; a map in a record its values -->
<#if row?is_hash_ex>
    <tr><#list row?keys as key><#if !(row[key]?? && row[key]?is_method)><td>${key}: <#if row[key]?? && (row[key]?is_string || row[key]?is_number)>${row[key]}<#elseif row[key]?? && row[key]?is_hash_ex><#list row[key]?keys as k><#if row[key][k]?? && (row[key][k]?is_string || row[key][k]?is_number)>${k}=${row[key][k]} </#if></#list></#if></td></#if></#list></tr>
</#if>
</#list>
</table>
</#if>
</#list>
<#-- each map of the model (a record such as sqxx or qlrxx) as a table of its values -->
<#list .data_model?keys?sort as name>
<#assign value = .data_model[name]!"">
<#if value?is_hash_ex && !value?is_string && !value?is_sequence && value?has_content>
<h3>${name}</h3>
<table border="1">
<#list value?keys as key><#if value[key]?? && (value[key]?is_string || value[key]?is_number)>
    <tr><td>${key}</td><td>${value[key]}</td></tr>
</#if></#list>
</table>
</#if>
</#list>
<#-- each list inside a map of the model (a unit's restrictions: xzqlxx's dyxx, cfxx, ...) as a table of its rows -->
<#list .data_model?keys?sort as name>
<#assign value = .data_model[name]!"">
<#if value?is_hash_ex && !value?is_string && !value?is_sequence>
<#list value?keys as key><#if value[key]?? && value[key]?is_sequence && !value[key]?is_string && value[key]?has_content>
<h3>${name}.${key}</h3>
<table border="1">
<#list value[key] as row><#if row?? && row?is_hash_ex>
    <tr><#list row?keys as k><#if row[k]?? && (row[k]?is_string || row[k]?is_number)><td>${k}: ${row[k]}</td></#if></#list></tr>
</#if></#list>
</table>
</#if></#list>
</#if>
</#list>
</body>
</html>
