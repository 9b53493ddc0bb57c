<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>归集子企业</title></head>
<body>
<h3>归集子企业</h3>
<form action="/subject/fcjyCyztCyqyglgxDT/getGlgxByPage" method="post">
    <input type="hidden" name="qyid" value="${qyid!}">企业名称 <input name="qymc">
    <input type="hidden" name="page" value="1"> <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
<form action="/subject/fcjyCyztCyqyglgxDT/checkXsglgx" method="post">
    <input type="hidden" name="zqyid" value="${qyid!}"> 子企业 <input name="cqyid"> 关系 <input name="glgx">
    <button type="submit">校验</button>
</form>
<form action="/subject/htbaCyzt/glCyqyByglgx" method="post">
    <input type="hidden" name="zqyid" value="${qyid!}"> 子企业 <input name="cqyid"> 关系 <input name="glgx">
    <button type="submit">关联</button>
</form>
<form action="/subject/fcjyCyztCyqyglgxDT/delXsglgx" method="post">
    关系 <input name="gxid">
    <button type="submit">删除</button>
</form>
</body>
</html>
