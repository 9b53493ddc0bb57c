<!DOCTYPE html>
<#-- the stored fields of the project and its unit data go back with the form: its save writes the whole records -->
<#macro hidden obj names><#list names as f><#assign v = obj[f]!><#if v?has_content><input type="hidden" name="${f}" value="<#if v?is_date>${v?datetime?string('yyyy-MM-dd')}<#elseif v?is_number>${v?c}<#else>${v}</#if>"></#if></#list></#macro>
<html>
<head><meta charset="utf-8"><title>${pageTitle!}</title></head>
<body>
<h3>${pageTitle!}</h3>
<form method="post" action="bdcdjSqsxxMulti/saveBdcSqsxx">
    <@hidden obj=(bdcXm!{}) names=["proid", "wiid", "bh", "bdcdyid", "bdcdyh", "sqlx", "djlx", "qllx", "djzx", "bdclx", "xmly", "xmzt", "dwdm", "cjsj", "cjr", "bz"]/> <@hidden obj=(bdcSpxx!{}) names=["spxxid", "bdclx", "mj", "mjdw", "yt", "zdzhyt", "zdzhqlxz", "zdzhmj", "fzmj", "scmj"]/>
    <input type="hidden" name="qlid" value="${(bdcDyaq.qlid)!}"> <input type="hidden" name="s">
    <p>项目编号: ${(bdcXm.bh)!} 坐落: ${(bdcSpxx.zl)!} 面积: ${(bdcSpxx.mj)!} ${mjdw!}</p>
    <p>抵押权人: <#list bdcQlrList![] as qlr>${qlr.qlrmc!}<#sep>、</#list> 抵押人: <#list bdcYwrList![] as ywr>${ywr.qlrmc!}<#sep>、</#list></p>
    坐落 <input name="zl" value="${(bdcSpxx.zl)!}"> 被担保债权数额 <input name="bdbzzqse" value="${(bdcDyaq.bdbzzqse?c)!}">
    债务履行期限 <input name="zwlxksqx" value="${zwlxksqx!}"> 至 <input name="zwlxjsqx" value="${zwlxjsqx!}">
    <p>银行: <#list yhList![] as yh>${yh.yhmc!}<#sep>、</#list></p>
    <button type="submit">保存</button>
</form>
</body>
</html>
