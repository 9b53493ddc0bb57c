<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>电子证照</title></head>
<body>
<h3>电子证照</h3>
<form action="bdcDzzz/getZsForDzzzPageJson" method="get">坐落 <input name="zl"> 证号 <input name="bdcqzh"> 编号 <input name="bh">
 证书类型 <input name="zslx"> 发证日期 <input name="ksrq"> 至 <input name="jsrq"> <label><input type="checkbox" name="exactQuery" value="true">精确</label>
 <input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10"> <button type="submit">查询</button></form>
<form action="bdcDzzz/createDzzzByZsids" method="post">证书ID(逗号分隔) <input name="zsids"> <button type="submit">生成电子证照</button></form>
<form action="bdcDzzz/zxDzzzByZsids" method="post">证书ID <input name="zsids"> <button type="submit">失效</button></form>
<form action="bdcDzzz/zfDzzzByZsids" method="post">证书ID <input name="zsids"> <button type="submit">注销</button></form>
<form action="bdcDzzz/xzDzzzByZsids" method="post">证书ID <input name="zsids"> <input type="hidden" name="zzlx" value="DZZZ"> <button type="submit">下载</button></form>
<form action="bdcDzzz/viewDzzz" method="get">证书ID <input name="zsid"> <button type="submit">预览</button></form>
</body>
</html>
