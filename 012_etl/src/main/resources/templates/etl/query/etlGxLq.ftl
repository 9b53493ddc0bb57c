<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>共享林权业务</title></head>
<body>
<h3>共享林权业务</h3>
<form action="/etl/gx/lq/xm" method="get">
    受理号 <input name="slbh">
    <input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<form action="/etl/gx/lq/xm/import" method="get">
    业务号 <input name="proid"> 不动产项目ID <input name="bdcProid" value="${bdcProid!}"> <button type="submit">导入</button>
</form>
</body>
</html>
