<#-- /query/bankgjj/verify 的结果(其方法返回模型，以请求路径为页面名): 读出的权利人，JSON 形式，供上传框读取 -->
{"msg":"${(msg!"")?json_string}","qlrList":<#if qlrList??>[<#list qlrList as q>"${q?json_string}"<#sep>,</#list>]<#else>null</#if>}
