<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Strict//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd">
<!-- Bengbu's application form as a printed page (ApplyController pdfPrint, data of SqxxServiceImpl.pdfPrint) -->
<html xmlns="http://www.w3.org/1999/xhtml">
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title>不动产登记申请书</title></head>
<body>
<h2>不动产登记申请书</h2>
<table border="1">
    <tr><td>受理编号</td><td>${slbh!}</td></tr>
    <tr><td>申请类型</td><td>${sqlx!}</td></tr>
    <tr><td>登记原因</td><td>${djyy!}</td></tr>
    <tr><td>申请时间</td><td>${sqsj!}</td></tr>
    <tr><td>产权证号</td><td>${cqzh!}</td></tr>
    <tr><td>坐落</td><td>${zl!}</td></tr>
    <#list qlrList![] as qlr><tr><td>权利人</td><td>${qlr.qlrmc!} ${qlr.qlrzjh!}</td></tr></#list>
    <#list ywrList![] as ywr><tr><td>义务人</td><td>${ywr.qlrmc!} ${ywr.qlrzjh!}</td></tr></#list>
</table>
</body>
</html>
