<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>审核从业企业变更</title></head>
<body>
<h3>审核从业企业变更</h3>
<form action="/subject/selectCyzt/getbgshQyxxByPage" method="post">
    企业编号 <input name="qybh"> 企业名称 <input name="qymc"> 联系地址 <input name="lxdz"> 企业类别 <select name="qylb"><option value=""></option><#list qylbList![] as d><option value="${d.DM}">${d.MC!}</option></#list></select>
    <input type="hidden" name="page" value="1"> <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
<form action="/subject/reviewCyzt/shBgCyqyxx" method="post">
    企业 <input name="qyid"> <select name="orderType"><option value="next">通过</option><option value="pre">退回</option></select>
    <button type="submit">审核变更</button>
</form>
</body>
</html>
