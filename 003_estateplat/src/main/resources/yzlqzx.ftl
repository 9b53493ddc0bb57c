<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Strict//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd">
<!-- 003_estateplat: the forest right's record (林权查询, PdfExportYcService.getLqzxOutPutStream, /v2/pdfExportModel/showLqzx) -->
<html xmlns="http://www.w3.org/1999/xhtml">
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title>林权查询</title></head>
<body>
<h2>林权查询结果 (Forest right)</h2>
<table border="1">
    <tr><td>不动产权证号</td><td>${cqzh!}</td></tr>
    <tr><td>不动产单元号</td><td>${bdcdyh!}</td></tr>
    <tr><td>坐落</td><td>${zl!}</td></tr>
    <tr><td>面积</td><td>${mj!}</td></tr>
    <tr><td>权利人</td><td>${qlrmc!}</td></tr>
    <tr><td>证件号</td><td>${qlrzjh!}</td></tr>
    <tr><td>权属状态</td><td>${qszt!}</td></tr>
    <tr><td>限制状态</td><td>${xzzt!}</td></tr>
</table>
<p>Query time: ${cxrq!}</p>
<p>Unit: ${dwname!}</p>
<p>User: ${username!}</p>
</body>
</html>
