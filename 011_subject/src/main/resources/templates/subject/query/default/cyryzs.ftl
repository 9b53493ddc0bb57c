<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>从业人员证书</title></head>
<body>
<h3>从业人员证书</h3>
<form action="/subject/fcjyCyztZs/saveCyryzsxx" method="post">
    <input type="hidden" name="zsid" value="${(fcjyCyztCyryzs.zsid)!}"> <input type="hidden" name="ryid" value="${(fcjyCyztCyryzs.ryid)!}">
    姓名 <input name="xm" value="${(fcjyCyztCyryzs.xm)!}"> 性别 <input name="xb" value="${(fcjyCyztCyryzs.xb)!}"> 职务 <input name="gwzw" value="${(fcjyCyztCyryzs.gwzw)!}">
    工作单位 <input name="gzdw" value="${(fcjyCyztCyryzs.gzdw)!}"> 证书状态 <input name="zszt" value="${(fcjyCyztCyryzs.zszt)!}"> 发证日期 ${(fcjyCyztCyryzs.fzrq?string("yyyy-MM-dd"))!}
    培训日期 <input name="rypxrq" value="${(fcjyCyztCyryzs.pxrq?string("yyyy年MM月dd日"))!}">
    <button type="submit">保存</button>
</form>
<form action="/subject/fcjyCyztZs/createCyryZs" method="post">
    人员 <input name="ryid" value="${(fcjyCyztCyryzs.ryid)!}">
    <button type="submit">发证</button>
</form>
<form action="/subject/fcjyCyztZs/checkHasCyryZs" method="post">
    人员 <input name="ryid" value="${(fcjyCyztCyryzs.ryid)!}">
    <button type="submit">检查证书</button>
</form>
</body>
</html>
