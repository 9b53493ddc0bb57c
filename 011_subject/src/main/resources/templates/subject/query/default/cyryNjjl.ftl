<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>从业人员年检</title></head>
<body>
<h3>从业人员年检</h3>
<form action="/subject/fcjyCyztNjjl/saveCyrynjjlxx" method="post">
    <input type="hidden" name="rynjid" value="${(fcjyCyztCyrynjxx.rynjid)!}"> <input type="hidden" name="ryid" value="${ryid!}">
    <input type="hidden" name="rybh" value="${rybh!}"> 人员编号 ${rybh!} 年检类型 <input name="rynjlx">
    <button type="submit">保存</button>
</form>
<form action="/subject/fcjyCyztNjjl/checkCyrynjxx" method="post">
    <input type="hidden" name="ryid" value="${ryid!}">
    <button type="submit">检查年检</button>
</form>
</body>
</html>
