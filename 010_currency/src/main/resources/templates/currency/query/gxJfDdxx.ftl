<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>订单信息</title></head>
<body>
<h3>订单信息</h3>
<form action="ddxx/getDdxxByPage" method="get">订单日期 <input name="ddkssj"> 至 <input name="ddjssj"> <input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10"> <button type="submit">查询</button></form>
<form action="ddxx/exportDdxx" method="get">订单日期 <input name="ddkssj"> 至 <input name="ddjssj"> <button type="submit">导出</button></form>
</body>
</html>
