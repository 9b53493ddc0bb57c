<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>注销从业企业</title></head>
<body>
<h3>注销从业企业</h3>
<form action="/subject/selectCyzt/getQyxxByPage" method="post">
    企业编号 <input name="qybh"> 企业名称 <input name="qymc"> 联系地址 <input name="lxdz">
    企业类别 <select name="qylb"><option value=""></option><#list qylbList![] as d><option value="${d.DM}">${d.MC!}</option></#list></select> 在业状态 <#list cyqyztList![] as d>${d.MC!} </#list>
    <input type="hidden" name="bazt" value="201">
    <input type="hidden" name="page" value="1"> <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
</body>
</html>
