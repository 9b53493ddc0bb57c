<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Strict//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd">
<!-- 003_estateplat: an archive's record as the registration book (登记簿, PdfPrintServiceImpl.pdfDyDaNotExport, the lawyers' query executors) -->
<html xmlns="http://www.w3.org/1999/xhtml">
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title>登记簿</title></head>
<body>
<h2>不动产登记簿查询结果</h2>
<p>查询编号: ${cxbh!}</p>
<table border="1">
    <tr><td>不动产权证号</td><td>${bdcqzh!}</td></tr>
    <tr><td>不动产单元号</td><td>${bdcdyh!}</td></tr>
    <tr><td>坐落</td><td>${zl!}</td></tr>
    <tr><td>权利类型</td><td>${qllxmc!}</td></tr>
    <tr><td>登记类型</td><td>${djlx!}</td></tr>
    <tr><td>共有方式</td><td>${gyfsmc!}</td></tr>
    <tr><td>建筑面积</td><td>${jzmj!}</td></tr>
    <tr><td>用途</td><td>${zsyt!}</td></tr>
    <tr><td>房屋结构</td><td>${fwjgmc!}</td></tr>
    <tr><td>登记时间</td><td>${djsj!}</td></tr>
    <tr><td>权利起止</td><td>${qlqssj!} - ${qljssj!}</td></tr>
    <#if qlrList??><#list qlrList as qlr><tr><td>权利人</td><td>${qlr.qlrmc!} ${qlr.qlrzjh!}</td></tr></#list></#if>
    <#if dyDatas??><#list dyDatas as dy><tr><td>抵押</td><td>${dy.dyqr!} ${dy.dyje!}</td></tr></#list></#if>
    <#if cfDatas??><#list cfDatas as cf><tr><td>查封</td><td>${cf.cfjg!} ${cf.cfwh!}</td></tr></#list></#if>
</table>
<p>${year!}年${month!}月${date!}日</p>
</body>
</html>
