<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>一窗受理</title></head>
<body>
<h3>一窗受理</h3>
<form action="th/queryWwYcslByPage" method="get">受理编号 <input name="slbh"> 权利人 <input name="qlrmc"> 产权证号 <input name="cqzh">
不动产单元号 <input name="bdcdyh"> <input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10"> <button type="submit">查询</button></form>
<form action="th/create" method="post">案件 <input name="xmid"> <input type="hidden" name="userid" value="${userid!}"> <button type="submit">创建</button></form>
</body>
</html>
