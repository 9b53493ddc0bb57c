<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>收件单</title></head>
<body>
<h3>收件单</h3>
<p>收件日期: ${sjrq!} 领证地址: ${lzAddress!} 报表: ${sqsreportName!}</p>
<table border="1">
    <tr><th>序号</th><th>项目编号</th><th>申请类型</th><th>登记子项</th><th>不动产单元号</th><th>坐落</th><th>权利人</th><th>义务人</th><th>收件人</th></tr>
    <#list returnValueList![] as row>
    <tr><td>${row.index!}</td><td>${(row.bdcXm.bh)!}</td><td>${row.sqlxMc!}</td><td>${row.djzxMc!}</td><td>${row.bdcdyh!}</td><td>${(row.bdcSpxx.zl)!}</td>
        <td><#list row.bdcQlrList![] as qlr>${qlr.qlrmc!}<#sep>、</#list></td><td><#list row.bdcYwrList![] as ywr>${ywr.qlrmc!}<#sep>、</#list></td><td>${(row.bdcSjxx.sjr)!}</td></tr>
    </#list>
</table>
<p>登记事由: <#list djsyMcList![] as djsy>${djsy.MC!}<#sep>、</#list></p>
</body>
</html>
