<html>
<head><meta charset="utf-8"><title>缴款通知单</title></head>
<body>
<h2>缴款通知单</h2>
<#list .data_model?keys as name><#assign value = .data_model[name]><#if value?is_string><p>${name}: ${value}</p></#if></#list>
</body>
</html>
