<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>从业企业证书</title></head>
<body>
<h3>从业企业证书</h3>
<form action="/subject/fcjyCyztZs/saveCyqyzsxx" method="post">
    <input type="hidden" name="zsid" value="${(fcjyCyztCyqyzs.zsid)!}"> <input type="hidden" name="qyid" value="${(fcjyCyztCyqyzs.qyid)!}">
    企业 ${(fcjyCyztCyqyzs.qymc)!} <#if (fcjyCyztCyqyzs.qybh)??>${fcjyCyztCyqyzs.qybh?c}</#if> 证书状态 <input name="zszt" value="${(fcjyCyztCyqyzs.zszt)!}"> 发证日期 ${(fcjyCyztCyqyzs.fzrq?string("yyyy-MM-dd"))!}
    有效期 <input name="qyyxqqssj" value="${(fcjyCyztCyqyzs.yxqqssj?string("yyyy年MM月dd日"))!}"> 至 <input name="qyyxqjssj" value="${(fcjyCyztCyqyzs.yxqjssj?string("yyyy年MM月dd日"))!}">
    <button type="submit">保存</button>
</form>
<form action="/subject/fcjyCyztZs/createCyqyZs" method="post">
    企业 <input name="qyid" value="${(fcjyCyztCyqyzs.qyid)!}">
    <button type="submit">发证</button>
</form>
<form action="/subject/fcjyCyztZs/checkHasCyqyZs" method="post">
    企业 <input name="qyid" value="${(fcjyCyztCyqyzs.qyid)!}">
    <button type="submit">检查证书</button>
</form>
</body>
</html>
