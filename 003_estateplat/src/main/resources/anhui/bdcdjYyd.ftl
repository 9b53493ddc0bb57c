<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Strict//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd">
<!-- 003_estateplat: an application's appointment slip (预约单, /v2/pdfExportModel/printYydAh, PdfPrintServiceImpl.getYyd) -->
<html xmlns="http://www.w3.org/1999/xhtml">
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title>预约单</title></head>
<body>
<h2>不动产登记预约单</h2>
<table border="1">
    <tr><td>受理编号</td><td>${slbh!}</td></tr>
    <tr><td>预约号</td><td>${yyh!}</td></tr>
    <tr><td>预约人</td><td>${yyrmc!}</td></tr>
    <tr><td>证件号</td><td>${yyrzjh!}</td></tr>
    <tr><td>联系电话</td><td>${lxdh!}</td></tr>
    <tr><td>申请类型</td><td>${sqlxmc!}</td></tr>
    <tr><td>坐落</td><td>${zl!}</td></tr>
    <tr><td>登记中心</td><td>${djzxmc!}</td></tr>
    <tr><td>预约时间</td><td>${yysj!} ${yysdms!}</td></tr>
</table>
</body>
</html>
