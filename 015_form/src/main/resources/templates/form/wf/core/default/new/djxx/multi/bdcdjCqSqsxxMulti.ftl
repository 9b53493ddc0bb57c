<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>${pageTitle!}</title></head>
<body>
<h3>${pageTitle!}</h3>
<form method="post" action="bdcdjSqsxxMulti/saveBdcSqsxx">
    <input type="hidden" name="proid" value="${(bdcXm.proid)!}"> <input type="hidden" name="qllx" value="${(bdcXm.qllx)!}">
    <input type="hidden" name="djlx" value="${(bdcXm.djlx)!}"> <input type="hidden" name="spxxid" value="${(bdcSpxx.spxxid)!}">
    <input type="hidden" name="qlid" value="${(bdcFdcq.qlid)!}"> <input type="hidden" name="s">
    <p>项目编号: ${(bdcXm.bh)!} 坐落: ${(bdcSpxx.zl)!} 面积: ${(bdcSpxx.mj)!} ${mjdw!}</p>
    <p>权利人: <#list bdcQlrList![] as qlr>${qlr.qlrmc!}<#sep>、</#list> 义务人: <#list bdcYwrList![] as ywr>${ywr.qlrmc!}<#sep>、</#list></p>
    共有方式 <select name="gyfs"><#list gyfsList![] as fs><option value="${fs.DM!}"<#if fs.DM! == gyfs!> selected</#if>>${fs.MC!}</option></#list></select>
    房屋坐落 <input name="zl" value="${(bdcSpxx.zl)!}"> 登记原因 <input name="djyy" value="${(bdcXm.djyy)!}">
    <button type="submit">保存</button>
</form>
</body>
</html>
