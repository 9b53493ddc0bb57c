<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>存量证书签发</title></head>
<body>
<h3>存量证书签发</h3>
<form action="getZsForDzzzQfJsonByPage" method="get">证号 <input name="bdcqzh"> 缮证日期 <input name="szrqks"> 至 <input name="szrqjs">
 状态 <select name="zt"><option value="">全部</option><option value="0">未签发</option><option value="1">已签发</option><option value="2">签发失败</option></select>
 签发日期 <input name="qfrqks"> 至 <input name="qfrqjs"> 错误信息 <input name="errormsg">
 <input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10"> <button type="submit">查询</button></form>
<form action="plqf" method="post">证书ID(逗号分隔) <input name="zsids"> 数量 <input name="total" value="0"> <button type="submit">批量签发</button></form>
<form action="plxzpdf" method="post">证书ID(逗号分隔) <input name="zsids"> 数量 <input name="total" value="0"> <button type="submit">批量下载</button></form>
</body>
</html>
