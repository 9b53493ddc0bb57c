<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>查询日志</title></head>
<body>
<h3>查询日志</h3>
<form action="log/getLogByPage" method="get">受理编号 <input name="bh"> 接口名称 <input name="controller"> 日期 <input name="tsksrq"> 至 <input name="tsjsrq"> <input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10"> <button type="submit">查询</button></form>
</body>
</html>
