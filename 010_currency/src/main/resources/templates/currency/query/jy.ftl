<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>交易信息</title></head>
<body>
<h3>交易信息</h3>
<p>项目 ${proid!} 不动产单元号 ${bdcdyh!}</p>
<form action="jy/getJyxx" method="post">合同编号 <input name="htbh"> <input type="hidden" name="proid" value="${proid!}"> <button type="submit">查询</button></form>
<form action="jy/importJyxx" method="post">交易信息 <textarea name="data"></textarea> <input type="hidden" name="proid" value="${proid!}"> <button type="submit">导入</button></form>
</body>
</html>
