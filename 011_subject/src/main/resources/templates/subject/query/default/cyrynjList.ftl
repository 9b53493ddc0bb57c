<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>从业人员年检</title></head>
<body>
<h3>从业人员年检</h3>
<form action="/subject/fcjyCyztNjjl/getRynjxxByPage" method="post">
    人员编号 <input name="rybh"> 姓名 <input name="rymc">
    <input type="hidden" name="page" value="1"> <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
</body>
</html>
