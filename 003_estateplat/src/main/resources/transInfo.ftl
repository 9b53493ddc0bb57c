<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Strict//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd">
<!-- the transfers' joint sheet as a printed page (TransInfoServiceImpl.pdfExport, data of ghxxcx) -->
<html xmlns="http://www.w3.org/1999/xhtml">
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title>联办单</title></head>
<body>
<h2>联办单</h2>
<p>${area!} ${xzqydm!} ${type!}</p>
<table border="1">
    <tr><td>不动产权证号</td><td>原不动产权证号</td><td>坐落</td><td>建筑面积</td><td>户号</td><td>买方</td><td>买方证件号</td><td>买方电话</td><td>卖方</td><td>卖方证件号</td><td>卖方电话</td><td>办结日期</td></tr>
    <#list cxnr![] as gh>
    <tr><td>${gh.bdcqzh!}</td><td>${gh.ybdcqzh!}</td><td>${gh.zl!}</td><td>${gh.jzmj!}</td><td>${gh.hh!}</td><td>${gh.buyername!}</td><td>${gh.buyerzjh!}</td><td>${gh.buyerlxdh!}</td><td>${gh.sellername!}</td><td>${gh.sellerzjh!}</td><td>${gh.sellerlxdh!}</td><td>${gh.bjrq!}</td></tr>
    </#list>
</table>
<p>${date!}</p>
</body>
</html>
