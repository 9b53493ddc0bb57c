<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Strict//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd">
<!-- 003_estateplat: the payment notice's plainest print (YkqServiceImpl.scjktzs, /v2/wwsq/jyqrxxts: the notice as the non-tax system sends it) -->
<html xmlns="http://www.w3.org/1999/xhtml">
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title>缴款通知书</title></head>
<body>
<h2>缴款通知书</h2>
<table border="1">
    <tr><td>缴款码</td><td>${jkm!}</td></tr>
    <tr><td>收款人账户类型</td><td>${skrzhlx!}</td></tr>
    <tr><td>收款渠道</td><td>${skqd!}</td></tr>
<#list .data_model?keys as key><#if key != "jkm" && key != "skrzhlx" && key != "skqd" && .data_model[key]?is_string>
    <tr><td>${key}</td><td>${.data_model[key]}</td></tr>
</#if></#list>
</table>
</body>
</html>
