<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>转让合同</title></head>
<body>
<h3>转让合同 ${(fcjyXjspfZrht.htbh?c)!}</h3>
<form action="${chpcClientUrl!}/fcjyXjspfZrht/saveZrht" method="post">
    <input type="hidden" name="htid" value="${(fcjyXjspfZrht.htid)!}"> <input type="hidden" name="hid" value="${(fcjyXjspfZrht.hid)!}">
    坐落 <input name="htzl" value="${(fcjyXjspfZrht.htzl)!}"> 不动产单元号 <input name="bdcdyh" value="${(fcjyXjspfZrht.bdcdyh)!}">
    建筑面积 <input name="jzmj" value="${(fcjyXjspfZrht.jzmj?c)!}"> 合同金额 <input name="htje" value="${(fcjyXjspfZrht.htje?c)!}">
    转让人 <input name="cmrxm" value="${(fcjyXjspfZrht.cmrxm)!}"> 证件号码 <input name="cmrzjhm" value="${(fcjyXjspfZrht.cmrzjhm)!}">
    受让人 <input name="msrxm" value="${(fcjyXjspfZrht.msrxm)!}"> 证件号码 <input name="msrzjhm" value="${(fcjyXjspfZrht.msrzjhm)!}">
    转让原由 <input name="zryy" value="${(fcjyXjspfZrht.zryy)!}">
    <button type="submit">保存</button>
</form>
<p>审核状态 ${(fcjyXjspfZrht.shzt)!}</p>
<#list cmrList![] as zt><p>转让人 ${zt.ztxm!} ${zt.zjhm!} ${zt.zjlb!} ${zt.txdz!} ${zt.lxdh!}</p></#list>
<#list msrList![] as zt><p>受让人 ${zt.ztxm!} ${zt.zjhm!} ${zt.zjlb!} ${zt.txdz!} ${zt.lxdh!}</p></#list>
<form action="${chpcClientUrl!}/fcjyXjspfZrht/changeZrhtShzt" method="post">
    <input type="hidden" name="htid" value="${(fcjyXjspfZrht.htid)!}"> 审核状态 <input name="shzt"> <button type="submit">修改状态</button>
</form>
<form action="${chpcClientUrl!}/fcjyXjspfZrht/deleteZrht" method="post">
    <input type="hidden" name="htid" value="${(fcjyXjspfZrht.htid)!}"> <button type="submit">删除</button>
</form>
</body>
</html>
