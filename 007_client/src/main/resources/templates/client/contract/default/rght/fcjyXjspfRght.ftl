<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>认购合同</title></head>
<body>
<h3>认购合同 ${htid!}</h3>
<p>户室 ${(fcjyXjspfRght.hids)!} 审核状态 ${(fcjyXjspfRght.shzt)!} 创建人 ${(fcjyXjspfRght.cjr)!}</p>
<form action="${chpcClientUrl!}/fcjyXjspfRght/saveRght" method="post">
    <input type="hidden" name="htid" value="${htid!}"> 户室 <input name="hids" value="${(fcjyXjspfRght.hids)!}">
    买受人/出卖人(JSON) <input name="s">
    <button type="submit">保存</button>
</form>
<p>买受人 <#list msrZtList![] as zt>${zt.ztxm!} </#list> 出卖人 <#list cmrZtList![] as zt>${zt.ztxm!} </#list></p>
<form action="${chpcClientUrl!}/fcjyXjspfRght/changeRghtShzt" method="post">
    <input type="hidden" name="htid" value="${htid!}"> 审核状态 <input name="shzt"> <button type="submit">修改状态</button>
</form>
<form action="${chpcClientUrl!}/fcjyXjspfRght/deleteRght" method="post">
    <input type="hidden" name="htid" value="${htid!}"> <button type="submit">删除</button>
</form>
<p>证件类别 <#list zjlbList![] as d>${d.mc!} </#list> 房屋用途 <#list fwytList![] as d>${d.mc!} </#list></p>
</body>
</html>
