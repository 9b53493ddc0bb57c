<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>从业人员信息</title></head>
<body>
<h3>从业人员信息</h3>
<p>企业 ${qymc!} 备案状态 ${(fcjyCyztCyryjbxx.bazt)!} 备案代码 ${badm!} 来源 ${xzly!}</p>
<form action="/subject/htbaCyzt/saveCyryxx" method="post">
    <input type="hidden" name="ryid" value="${(fcjyCyztCyryjbxx.ryid)!}"> <input type="hidden" name="bazt" value="${(fcjyCyztCyryjbxx.bazt)!}">
    <input type="hidden" name="qyid" value="${qyid!}"> <input type="hidden" name="rybh" value="${(fcjyCyztCyryjbxx.rybh)!}"> 人员编号 ${(fcjyCyztCyryjbxx.rybh)!}
    姓名 <input name="xm" value="${(fcjyCyztCyryjbxx.xm)!}"> 性别 <select name="xb"><option value=""></option><#list xbList![] as d><option value="${d.DM}"<#if ((fcjyCyztCyryjbxx.xb)!"") == d.DM> selected</#if>>${d.MC!}</option></#list></select> 证件类型 <select name="zjlx"><option value=""></option><#list zjlbList![] as d><option value="${d.DM}"<#if ((fcjyCyztCyryjbxx.zjlx)!"") == d.DM> selected</#if>>${d.MC!}</option></#list></select>
    证件号 <input name="zjhm" value="${(fcjyCyztCyryjbxx.zjhm)!}"> 人员类别 <select name="rylb"><option value=""></option><#list cyrylbList![] as d><option value="${d.DM}"<#if ((fcjyCyztCyryjbxx.rylb)!"") == d.DM> selected</#if>>${d.MC!}</option></#list></select> 在业状态 <select name="cyryzt"><option value=""></option><#list cyryztList![] as d><option value="${d.DM}"<#if ((fcjyCyztCyryjbxx.cyryzt)!"") == d.DM> selected</#if>>${d.MC!}</option></#list></select>
    登录名 <input name="dlyhm" value="${(fcjyCyztCyryjbxx.dlyhm)!}"> 密码 <input name="dlmm" type="password"> 职务 <input name="zqyzzw" value="${zqyzzw!}">
    <button type="submit">保存</button> <button type="submit" formaction="/subject/htbaCyzt/bgCyryxx">变更</button>
</form>
<form action="/subject/htbaCyzt/checkCyryxx" method="post">
    <input type="hidden" name="ryid" value="${(fcjyCyztCyryjbxx.ryid)!}"> 登录名 <input name="loginName"> 证件类型 <select name="zjlx"><option value=""></option><#list zjlbList![] as d><option value="${d.DM}">${d.MC!}</option></#list></select> 证件号 <input name="zjhm">
    <button type="submit">检查</button>
</form>
<form action="/subject/htbaCyzt/glQy" method="post">
    <input type="hidden" name="ryid" value="${(fcjyCyztCyryjbxx.ryid)!}"> 新企业 <input name="qyid"> 职务 <input name="zw">
    <button type="submit">转移</button>
</form>
<form action="/subject/reviewCyzt/tjshCyryxx" method="post">
    <input type="hidden" name="ryids" value="${(fcjyCyztCyryjbxx.ryid)!}">
    <button type="submit">提交审核</button>
</form>
<p>有效性 <#list yxxList![] as d>${d.MC!} </#list> 教育程度 <#list jycdList![] as d>${d.MC!} </#list> 备案状态 <#list baztList![] as d>${d.MC!} </#list></p>
</body>
</html>
