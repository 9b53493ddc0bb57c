<!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Strict//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd">
<#-- Nantong's 抵押物清单 (BankTdZsServiceImpl.getDywqdNt, loaded from WEB-INF/views/print with the font views/ttf/simhei.ttf): the values sent and their units -->
<html xmlns="http://www.w3.org/1999/xhtml">
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title>抵押物清单</title><style>body { font-family: "SimHei", "AR PL SungtiL GB"; }</style></head>
<body>
<h2>抵押物清单</h2>
<table border="1">
    <tr><td>不动产登记证明号</td><td>${(bdczmh!"")?html}</td></tr>
    <tr><td>抵押权人</td><td>${(dyqr!"")?html}</td><td>抵押人</td><td>${(dyr!"")?html}</td></tr>
    <tr><td>不动产单元号</td><td>${(bdcdyh!"")?html}</td><td>坐落</td><td>${(bdczl!"")?html}</td></tr>
    <tr><td>土地抵押面积</td><td>${(tddymj!"")?html}</td><td>房屋抵押面积</td><td>${(fwdymj!"")?html}</td></tr>
    <tr><td>不动产权证号</td><td>${(bdcqz!"")?html}</td></tr>
</table>
<table border="1">
    <tr><td>序号</td><td>不动产单元号</td><td>不动产权证号</td><td>坐落</td></tr>
<#list bdcdyhList as dy>
    <tr><td>${dy_index + 1}</td><td>${(dy.bdcdyh!"")?html}</td><td>${(dy.bdcqzh!"")?html}</td><td>${(dy.zl!"")?html}</td></tr>
</#list>
</table>
</body>
</html>
