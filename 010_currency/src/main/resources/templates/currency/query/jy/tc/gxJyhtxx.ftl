<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>交易合同信息</title></head>
<body>
<h3>交易合同信息</h3>
<p>项目 ${proid!}</p>
<form action="jyht/getJyhtxx" method="post">合同编号 <input name="htbh"> <button type="submit">查询</button></form>
<form action="jyht/importJyxx" method="post">合同编号 <input name="htbh"> <input type="hidden" name="proid" value="${proid!}"> <button type="submit">导入</button></form>
</body>
</html>
