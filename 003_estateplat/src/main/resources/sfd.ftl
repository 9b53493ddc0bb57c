<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Strict//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd">
<!-- 003_estateplat: a fee notice's plainest print (PDFExportController.pdfWwSfdExport, data of BankDyServiceImpl.querySfd:
     the notice's fees as the bank saved them, GxYySfdService, and the application's values) -->
<html xmlns="http://www.w3.org/1999/xhtml">
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title>收费单</title></head>
<body>
<h2>收费单</h2>
<table border="1">
    <tr><td>受理编号</td><td>${slbh!}</td></tr>
    <tr><td>申请类型</td><td>${sqlxmc!}</td></tr>
    <tr><td>坐落</td><td>${zl!}</td></tr>
    <tr><td>面积</td><td>${(mj!)?string}</td></tr>
    <tr><td>用途</td><td>${yt!}</td></tr>
    <tr><td>受理时间</td><td>${slsjStr!}</td></tr>
    <#list (jfList![]) as jf>
    <tr><td>缴费人</td><td>${jf.qlrmc!} ${jf.qlrzjh!}</td></tr>
    </#list>
    <#list .data_model?keys as key>
    <#if !["slbh","sqlxmc","zl","mj","yt","slsj","slsjStr","jfList","jfListRowspan","zbsj","zbsjStr","zbr","htcjjg","dyzt"]?seq_contains(key) && .data_model[key]?is_string>
    <tr><td>${key}</td><td>${.data_model[key]}</td></tr>
    </#if>
    </#list>
    <tr><td>制表人</td><td>${zbr!} ${zbsjStr!}</td></tr>
</table>
</body>
</html>
