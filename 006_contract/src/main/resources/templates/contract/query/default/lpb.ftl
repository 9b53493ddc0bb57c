<#macro room hs><td><#if hs.FW_HS_INDEX??><a href="/contract/lpb/getState?id=${hs.FW_HS_INDEX}&bdcdyh=${hs.BDCDYH!}&fwbm=${hs.FWBM!}">${hs.FJH!}</a><br>${hs.BDCDYH!}<#if hs.MSR??><br>${hs.MSR}</#if></#if></td></#macro>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>楼盘表</title></head>
<body>
<h3>楼盘表 ${lpbxx.FWMC!} ${lpbxx.ZLDZ!}</h3>
<p>逻辑幢 ${lpbxx.FW_DCB_INDEX!} 幢号 ${lpbxx.DH!} 层数 ${lpbxx.FWCS!} <#if (isSc!'') == 'true'>实测<#else>预测</#if> 户室 ${(hsxx?size)!0} 单元宽 ${sumDy!}</p>
<table border="1">
    <#list (hsxxMap!{}) as floor, units>
    <tr><th>${floor}<#if dycs?? && dycs[floor]??> (${dycs[floor]})</#if></th>
        <#list units as dyh, list><#list list as hs><@room hs/></#list></#list></tr>
    </#list>
    <#list (extendRowsValue!{}) as floor, units>
    <#list units as dyh, rows><#list rows as v, list>
    <tr><th>${floor}<#if dycs?? && dycs[floor]??> (${dycs[floor]})</#if></th><#list list as hs><@room hs/></#list></tr>
    </#list></#list>
    </#list>
</table>
</body>
</html>
