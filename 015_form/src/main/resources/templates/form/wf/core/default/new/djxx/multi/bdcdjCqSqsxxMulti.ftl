<!DOCTYPE html>
<#-- the stored fields of the project and its unit data go back with the form: its save writes the whole records -->
<#macro hidden obj names><#list names as f><#assign v = obj[f]!><#if v?has_content><input type="hidden" name="${f}" value="<#if v?is_date>${v?datetime?string('yyyy-MM-dd')}<#elseif v?is_number>${v?c}<#else>${v}</#if>"></#if></#list></#macro>
<html>
<head><meta charset="utf-8"><title>${pageTitle!}</title></head>
<body>
<h3>${pageTitle!}</h3>
<form method="post" action="bdcdjSqsxxMulti/saveBdcSqsxx">
    <@hidden obj=(bdcXm!{}) names=["proid", "wiid", "bh", "bdcdyid", "bdcdyh", "sqlx", "djlx", "qllx", "djzx", "bdclx", "xmly", "xmzt", "dwdm", "cjsj", "cjr", "bz"]/> <@hidden obj=(bdcSpxx!{}) names=["spxxid", "bdclx", "mj", "mjdw", "yt", "zdzhyt", "zdzhqlxz", "zdzhmj", "fzmj", "scmj"]/>
    <input type="hidden" name="qlid" value="${(bdcFdcq.qlid)!}"> <input type="hidden" name="s">
    <p>项目编号: ${(bdcXm.bh)!} 坐落: ${(bdcSpxx.zl)!} 面积: ${(bdcSpxx.mj)!} ${mjdw!}</p>
    <p>权利人: <#list bdcQlrList![] as qlr>${qlr.qlrmc!}<#sep>、</#list> 义务人: <#list bdcYwrList![] as ywr>${ywr.qlrmc!}<#sep>、</#list></p>
    共有方式 <select name="gyfs"><#list gyfsList![] as fs><option value="${fs.DM!}"<#if fs.DM! == gyfs!> selected</#if>>${fs.MC!}</option></#list></select>
    房屋坐落 <input name="zl" value="${(bdcSpxx.zl)!}"> 登记原因 <input name="djyy" value="${(bdcXm.djyy)!}">
    <button type="submit">保存</button>
</form>
</body>
</html>
