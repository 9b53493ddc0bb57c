<#macro value v><#if v?is_date>${v?datetime}<#elseif v?is_boolean>${v?c}<#elseif v?is_string || v?is_number>${v}</#if></#macro>
<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>楼盘表 ${(lpbxx.fwmc)!}</title>
</head>
<body>
<h3>楼盘表 ${(lpbxx.fwmc)!}</h3>
<p>地籍号: ${djh!} 实测: ${isSc!} 地区: ${areaCode!} 单元数: ${sumDy!} 合同: ${buildingContractUrl!}</p>
<p><#list (lpbxx!{}) as k, v>${k}: <#if v??><@value v/></#if>; </#list></p>
<p>权利: <#list (colorMap!{}) as k, v><span style="background:${v}">${k}</span> </#list>
   产权: <#list (cqColorMap!{}) as k, v><span style="background:${v}">${k}</span> </#list>
   显示: <#list (Config![]) as c>${c} </#list></p>
<table border="1">
    <#list (hsxx![]) as hs>
        <tr><#list hs as k, v><td>${k}: <#if v??><@value v/></#if></td></#list></tr>
    </#list>
</table>
</body>
</html>
