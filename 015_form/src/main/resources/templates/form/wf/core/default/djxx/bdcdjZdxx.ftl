<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>宗地信息</title></head>
<body>
<h3>宗地信息</h3>
<form method="post" action="saveData">
    <input type="hidden" name="bdcdyid" value="${BDCDYID!}">
    不动产单元号 ${BDCDYH!}
    登记簿 <input name="djbid" value="${DJBID!}"> 土地 <input name="tdid" value="${TDID!}">
    宗地宗海号 <input name="zdzhh" value="${ZDZHH!}">
    变化情况 (JSON) <input name="s">
    <button type="submit">保存</button>
</form>
<table border="1">
    <tr><th>变化内容</th><th>变化原因</th><th>变化时间</th><th>登簿人</th></tr>
    <#list bdcBdcdjbBhqkList![] as bhqk><tr><td>${bhqk.BHNR!}</td><td>${bhqk.BHYY!}</td><td>${(bhqk.BHSJ?string('yyyy-MM-dd'))!}</td><td>${bhqk.DBR!}</td></tr></#list>
</table>
<p>行数: ${rowSize}</p>
<p>不动产类型: <#list bdcZdbdclxlist![] as d>${d.MC!} </#list></p>
<p>面积单位: <#list bdcZdMjdwList![] as d>${d.MC!} </#list></p>
<p>房屋用途: <#list fwytList![] as d>${d.mc!} </#list></p>
<p>权利性质: <#list bdcZdQlxzList![] as d>${d.MC!} </#list></p>
<p>权利类型: <#list qllxList![] as d>${d.mc!} </#list></p>
<p>权利设定方式: <#list bdcZdQlsdfsList![] as d>${d.MC!} </#list></p>
</body>
</html>
