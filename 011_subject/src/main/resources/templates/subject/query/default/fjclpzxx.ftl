<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>附件材料配置</title></head>
<body>
<h3>附件材料配置</h3>
<form action="/subject/createCyztCl/getFjclPzByPage" method="post">
    申请类型 <select name="sqlx"><option value=""></option><#list sqlxList![] as d><option value="${d.DM}">${d.MC!}</option></#list></select>
    <input type="hidden" name="page" value="1"> <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
<form action="/subject/createCyztCl/addFjclmc" method="post">
    申请类型 <select name="sqlxlc"><option value=""></option><#list sqlxList![] as d><option value="${d.DM}">${d.MC!}</option></#list></select> 材料名称 <input name="clmclc">
    <button type="submit">新增</button>
</form>
<form action="/subject/createCyztCl/delFjclmc" method="post">
    材料 <input name="sjclid">
    <button type="submit">删除</button>
</form>
</body>
</html>
