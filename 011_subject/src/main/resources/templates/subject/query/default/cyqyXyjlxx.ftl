<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>从业企业信用记录</title></head>
<body>
<h3>从业企业信用记录</h3>
<p>记录类型 <#list qyxyjllxList![] as d>${d.MC!} </#list></p>
<form action="/subject/fcjyCyztXyjl/saveCyqyxyjlxx" method="post">
    <input type="hidden" name="xyjlid" value="${(fcjyCyztCyqyxyjl.xyjlid)!}"> 企业 <input name="qyid" value="${(fcjyCyztCyqyxyjl.qyid)!}">
    <button type="submit">保存</button>
</form>
</body>
</html>
