<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>征收合同</title></head>
<body>
<h3>征收合同 ${(fcjyXjspfZsht.zsxybh)!}</h3>
<form action="${chpcClientUrl!}/fcjyXjspfZsht/saveZsht" method="post">
    <input type="hidden" name="mbid" value="${mbid!}"> <input type="hidden" name="zshtid" value="${(fcjyXjspfZsht.zshtid)!}">
    <input type="hidden" name="hid" value="${(fcjyXjspfZsht.hid)!}">
    征收项目 <input name="zsxmmc" value="${(fcjyXjspfZsht.zsxmmc)!}"> 坐落 <input name="zl" value="${(fcjyXjspfZsht.zl)!}">
    征收部门 <input name="zsbm" value="${(fcjyXjspfZsht.zsbm)!}">
    货币补偿 ${hbbcjxgfyzeStr!} 评估补偿 ${pgbczeStr!}
    <button type="submit">保存</button>
</form>
<p>被征收人 ${bzsr!} 审核状态 ${(fcjyXjspfZsht.shzt)!}</p>
<#list bzsrZtList![] as zt>
<form action="${chpcClientUrl!}/fcjyXjspfZsht/delZshtZtBzsr" method="post">
    ${zt.sxh!} ${zt.ztxm!} ${zt.ztzjhm!} <input type="hidden" name="ztid" value="${zt.ztid!}"> <button type="submit">删除</button>
</form>
</#list>
<form action="${chpcClientUrl!}/fcjyXjspfZsht/saveZshtZt" method="post">
    <input type="hidden" name="mbid" value="${mbid!}"> 被征收人(JSON) <input name="s"> <button type="submit">保存被征收人</button>
</form>
<p>房屋用途 <#list fwytList![] as d>${d.mc!} </#list></p>
</body>
</html>
