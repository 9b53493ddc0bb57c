<html><head><meta charset="UTF-8"/><style>body{font-family:SimSun;} td{border:1px solid #000;padding:4px;}</style></head>
<body>
<h2>不动产登记补充协议</h2>
<p>受理编号：${slbh!}</p>
<table>
<tr><td>坐落</td><td>${(sqxx.zl)!}</td></tr>
<tr><td>不动产单元号</td><td>${(sqxx.bdcdyh)!}</td></tr>
<tr><td>不动产权证号</td><td>${(sqxx.fczh)!}</td></tr>
<#list qlrList as qlr><tr><td>权利人</td><td>${qlr.qlrmc!} ${qlr.qlrzjh!}</td></tr></#list>
</table>
</body></html>
