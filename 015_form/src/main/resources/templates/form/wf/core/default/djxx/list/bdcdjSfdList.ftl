<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>收费单</title></head>
<body>
<h3>收费单</h3>
<table border="1">
    <tr><th>序号</th><th>项目编号</th><th>坐落</th><th>权利人</th><th>义务人</th><th>缴款人</th><th>合计</th><th>收费状态</th></tr>
    <#list returnValueList![] as row>
    <tr><td>${row.index!}</td><td>${(row.bdcXm.bh)!}</td><td>${(row.bdcSpxx.zl)!}</td>
        <td><#list row.bdcQlrList![] as qlr>${qlr.qlrmc!}<#sep>、</#list></td><td><#list row.bdcYwrList![] as ywr>${ywr.qlrmc!}<#sep>、</#list></td>
        <td>${(row.bdcSfxx.jkr)!}</td><td>${(row.bdcSfxx.hj?c)!}</td><td>${(row.bdcSfxx.sfzt)!}</td></tr>
    </#list>
</table>
</body>
</html>
