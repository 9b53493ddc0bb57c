<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>从业企业信用记录</title></head>
<body>
<h3>从业企业信用记录</h3>
<form action="/subject/fcjyCyztXyjl/getQyxyjlxxByPage" method="post">
    企业编号 <input name="qybh"> 企业名称 <input name="qymc">
    <input type="hidden" name="page" value="1"> <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
</body>
</html>
