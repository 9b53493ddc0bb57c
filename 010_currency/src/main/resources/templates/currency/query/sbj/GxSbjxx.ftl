<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>申报机</title></head>
<body>
<h3>申报机</h3>
<p>项目 ${bdcProid!}</p>
<form action="sbj/reviewed" method="post">申报项目 <input name="xmid"> 审核状态 <input name="shzt"> 不予受理原因 <input name="byslyy"> <button type="submit">审核</button></form>
<form action="sbj/showFjcl" method="get">申报项目 <input name="xmid"> <input type="hidden" name="fjly" value="wwsq"> <button type="submit">附件材料</button></form>
</body>
</html>
