<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>住房查询信息</title></head>
<body>
<h3>住房查询信息</h3>
<p>项目: ${proid!} 权利人: ${(bdcQlr.qlrmc)!} 证件号: ${(bdcQlr.qlrzjh)!} 查询时间: ${cxsj!}</p>
<h4>房屋</h4>
<table border="1">
    <tr><th>序号</th><th>权利人</th><th>证件号</th><th>坐落</th><th>用途</th><th>权利类型</th><th>权利性质</th><th>登记时间</th><th>状态</th><th>合同号</th></tr>
    <#list fwlist![] as fw>
    <tr><td>${fw.xh!}</td><td>${fw.qlr!}</td><td>${fw.sfzh!}</td><td>${fw.fwzl!}</td><td>${fw.fwyt!}</td><td>${fw.qllx!}</td><td>${fw.qlxz!}</td><td>${fw.djsj!}</td><td>${fw.qszt!}</td><td>${fw.hth!}</td></tr>
    </#list>
</table>
<h4>家庭成员</h4>
<table border="1">
    <tr><th>姓名</th><th>证件号</th><th>关系</th></tr>
    <#list bdcJtcyList![] as jtcy><tr><td>${jtcy.jtcymc!}</td><td>${jtcy.zjh!}</td><td>${jtcy.yhzgx!}</td></tr></#list>
</table>
</body>
</html>
