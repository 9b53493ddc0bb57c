<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Strict//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd">
<!-- 003_estateplat: an application form's plainest print (PDFExportController, data of PdfPrintServiceImpl's getPrintSqs*) -->
<html xmlns="http://www.w3.org/1999/xhtml">
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title>主债权合同</title></head>
<body>
<h2>主债权合同</h2>
<table border="1">
    <tr><td>受理编号</td><td>${slbh!}</td></tr>
    <tr><td>申请类型</td><td>${sqlx!}</td></tr>
    <tr><td>坐落</td><td>${zl!}</td></tr>
    <tr><td>不动产单元号</td><td>${bdcdyh!}</td></tr>
    <tr><td>权利人</td><td>${qlrmc!} ${qlrzjh!} ${qlrdh!}</td></tr>
    <tr><td>义务人</td><td>${ywrmc!} ${ywrzjh!} ${ywrdh!}</td></tr>
    <tr><td>被担保债权数额</td><td>${bdbzzqse!}</td></tr>
    <tr><td>借款用途</td><td>${jkyt!}</td></tr>
    <tr><td>债务履行期限</td><td>${zwlxqxksrq!} - ${zwlxqxjsrq!}</td></tr>
</table>
<p>${year!}年${month!}月${day!}日</p>
</body>
</html>
