<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>从业主体日志</title></head>
<body>
<h3>从业主体日志</h3>
<form action="/subject/fcjyCyztRz/getRzxxByPage" method="post">
    操作人 <input name="czrmc"> 操作日期 <input name="czrq" placeholder="yyyy-MM-dd">
    <input type="hidden" name="page" value="1"> <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
</body>
</html>
