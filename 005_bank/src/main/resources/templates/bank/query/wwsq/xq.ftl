<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>互联网申请详情</title></head>
<body>
<h3>互联网申请详情</h3>
<@m.values []/>
<#list .data_model?keys as k><#if k?matches("[a-zA-Z]+")><p>${k}: <@m.show .data_model[k]/></p></#if></#list>
</body>
</html>
