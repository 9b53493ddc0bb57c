<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>从业企业信息</title></head>
<body>
<h3>从业企业信息</h3>
<p>备案状态 ${(fcjyCyztCyqyjbxx.bazt)!} 变更状态 ${bgzt!} 备案代码 ${badm!} 来源 ${xzly!}${ly!}</p>
<form action="/subject/htbaCyzt/saveCyqyxx" method="post">
    <input type="hidden" name="qyid" value="${(fcjyCyztCyqyjbxx.qyid)!}"> <input type="hidden" name="bazt" value="${(fcjyCyztCyqyjbxx.bazt)!}">
    <#if (fcjyCyztCyqyjbxx.qybh)??><input type="hidden" name="qybh" value="${fcjyCyztCyqyjbxx.qybh?c}"> 企业编号 ${fcjyCyztCyqyjbxx.qybh?c}</#if>
    企业名称 <input name="qymc" value="${(fcjyCyztCyqyjbxx.qymc)!}"> 组织机构代码 <input name="zzjgdm" value="${(fcjyCyztCyqyjbxx.zzjgdm)!}">
    企业类别 <select name="qylb"><option value=""></option><#list qylbList![] as d><option value="${d.DM}"<#if ((fcjyCyztCyqyjbxx.qylb)!"") == d.DM> selected</#if>>${d.MC!}</option></#list></select> 在业状态 <select name="cyqyzt"><option value=""></option><#list cyqyztList![] as d><option value="${d.DM}"<#if ((fcjyCyztCyqyjbxx.cyqyzt)!"") == d.DM> selected</#if>>${d.MC!}</option></#list></select>
    登录名 <input name="dlyhm" value="${(fcjyCyztCyqyjbxx.dlyhm)!}"> 密码 <input name="dlmm" type="password">
    母企业 <select name="zqyid"><option value=""></option><#list cyztcyqySelect![] as c><option value="${c.qyid}"<#if (zqyid!"") == c.qyid> selected</#if>>${c.qymc!}</option></#list></select>
    <button type="submit">保存</button> <button type="submit" formaction="/subject/htbaCyzt/bgCyqyxx">变更</button>
</form>
<form action="/subject/htbaCyzt/checkCyqyxx" method="post">
    <input type="hidden" name="qyid" value="${(fcjyCyztCyqyjbxx.qyid)!}"> 登录名 <input name="loginName"> 组织机构代码 <input name="zzjgdm">
    <button type="submit">检查</button>
</form>
<form action="/subject/reviewCyzt/tjshCyqyxx" method="post">
    <input type="hidden" name="qyid" value="${(fcjyCyztCyqyjbxx.qyid)!}">
    <button type="submit">提交审核</button>
</form>
<p>资质等级 <#list zzdjList![] as d>${d.MC!} </#list> 区县 <#list qxhList![] as d>${d.MC!} </#list> 币种 <#list bzList![] as d>${d.MC!} </#list> 备案状态 <#list baztList![] as d>${d.MC!} </#list></p>
</body>
</html>
