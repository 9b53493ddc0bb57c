<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>从业企业年检</title></head>
<body>
<h3>从业企业年检</h3>
<form action="/subject/fcjyCyztNjjl/saveCyqynjjlxx" method="post">
    <input type="hidden" name="qynjid" value="${(fcjyCyztCyqynjxx.qynjid)!}"> <input type="hidden" name="qyid" value="${qyid!}">
    <input type="hidden" name="qybh" value="${(qybh?c)!}"> 企业编号 ${(qybh?c)!} 年检类型 <input name="qynjlx">
    <button type="submit">保存</button>
</form>
<form action="/subject/fcjyCyztNjjl/checkCyqynjxx" method="post">
    <input type="hidden" name="qyid" value="${qyid!}">
    <button type="submit">检查年检</button>
</form>
</body>
</html>
