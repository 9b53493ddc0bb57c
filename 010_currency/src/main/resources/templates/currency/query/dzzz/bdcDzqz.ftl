<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>电子签章</title></head>
<body>
<h3>电子签章</h3>
<form action="getZsForDzzzPageJson" method="get">坐落 <input name="zl"> 证号 <input name="bdcqzh"> 编号 <input name="bh">
 <input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10"> <button type="submit">查询</button></form>
<form action="createDzqzByZsids" method="post">证书ID(逗号分隔) <input name="zsids"> <button type="submit">生成电子签章</button></form>
<form action="xzAndViewDzqz" method="get">证书ID <input name="zsid"> <input type="hidden" name="zzlx" value="DZQZ"> <button type="submit">下载并预览</button></form>
</body>
</html>
