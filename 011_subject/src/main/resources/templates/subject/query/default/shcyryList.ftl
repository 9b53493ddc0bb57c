<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>审核从业人员</title></head>
<body>
<h3>审核从业人员</h3>
<form action="/subject/selectCyzt/getRyxxByPage" method="post">
    <input type="hidden" name="bazt" value="${bazt!}">人员编号 <input name="rybh"> 姓名 <input name="xm"> 人员类别 <select name="rylb"><option value=""></option><#list cyrylbList![] as d><option value="${d.DM}">${d.MC!}</option></#list></select>
    <input type="hidden" name="page" value="1"> <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
<form action="/subject/reviewCyzt/shCyryxx" method="post">
    人员(逗号分隔) <input name="ryids"> 审核意见 <input name="shyj"> <input type="hidden" name="bazt" value="${bazt!}">
    <select name="orderType"><option value="next">通过</option><option value="pre">退回</option></select>
    <button type="submit">审核</button>
</form>
</body>
</html>
