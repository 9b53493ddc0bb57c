<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>从业企业关联关系</title></head>
<body>
<h3>从业企业关联关系</h3>
<p>关联关系 ${glgxList!}</p>
<form action="/subject/selectCyzt/getGlgxqyxxByPage" method="post">
    <input type="hidden" name="qyid" value="${qyid!}">企业名称 <input name="qymc"> 联系地址 <input name="lxdz">
    <input type="hidden" name="page" value="1"> <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
<form action="/subject/fcjyCyztCyqyglgx/changeCyqyglgxGlzt" method="post">
    母企业 <input name="zqyid"> 子企业 <input name="cqyid"> 关联状态 <select name="glzt"><option value=""></option><#list glztList![] as d><option value="${d.DM}">${d.MC!}</option></#list></select>
    <button type="submit">修改关联状态</button>
</form>
</body>
</html>
