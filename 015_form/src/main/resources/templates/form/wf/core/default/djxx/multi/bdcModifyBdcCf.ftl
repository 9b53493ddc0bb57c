<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>批量修改查封信息</title></head>
<body>
<h3>批量修改查封信息</h3>
<form method="post" action="updateMulBdcCf">
    <input type="hidden" name="wiid" value="${wiid!}"> <input type="hidden" name="proids" value="${proids!}">
    查封类型 <select name="cflx"><option value=""></option>
        <#list cflxList![] as cflx><option value="${cflx.DM!}"<#if bdcCf?? && bdcCf.cflx?? && bdcCf.cflx == cflx.DM!> selected</#if>>${cflx.MC!}</option></#list>
    </select>
    查封机关 <input name="cfjg" value="${(bdcCf.cfjg)!}">
    查封文号 <input name="cfwh" value="${(bdcCf.cfwh)!}">
    查封开始期限 <input name="cfksqx" value="${ksqx!}">
    查封结束期限 <input name="cfjsqx" value="${jsqx!}">
    查封范围 <input name="cffw" value="${(bdcCf.cffw)!}">
    <button type="submit">保存</button>
</form>
</body>
</html>
