<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>缴税信息</title></head>
<body>
<h3>缴税信息</h3>
<form action="swxx/getSwxxByPage" method="get">合同编号/受理编号/纳税人 <input name="hhSearch"> <input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10"> <button type="submit">查询</button></form>
<form action="swxx/gxWwSwxx" method="get">合同编号 <input name="htbh"> <input type="hidden" name="userid" value="${userid!}"> <button type="submit">新增</button></form>
<form action="swxx/delSwxxByhtbh" method="post">合同编号 <input name="htbh"> <button type="submit">删除</button></form>
</body>
</html>
