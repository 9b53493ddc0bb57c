<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>申报信息</title></head>
<body>
<h3>申报信息</h3>
<p>项目 ${bdcProid!}</p>
<form action="sbxx/getSbxx" method="get">申报编号 <input name="sbbh"> <button type="submit">查询</button></form>
<form action="sbxx/importSbxx" method="post">申报编号 <input name="sbbh"> <input type="hidden" name="bdcProid" value="${bdcProid!}"> <button type="submit">导入</button></form>
</body>
</html>
