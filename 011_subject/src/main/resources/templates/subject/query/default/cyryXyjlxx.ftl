<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>从业人员信用记录</title></head>
<body>
<h3>从业人员信用记录</h3>
<p>记录类型 <#list ryxyjllxList![] as d>${d.MC!} </#list></p>
<form action="/subject/fcjyCyztXyjl/saveCyryxyjlxx" method="post">
    <input type="hidden" name="xyjlid" value="${(fcjyCyztCyryxyjl.xyjlid)!}"> 人员 <input name="ryid" value="${(fcjyCyztCyryxyjl.ryid)!}">
    <button type="submit">保存</button>
</form>
</body>
</html>
