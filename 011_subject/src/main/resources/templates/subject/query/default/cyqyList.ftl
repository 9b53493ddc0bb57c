<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>从业企业</title></head>
<body>
<h3>从业企业</h3>
<p>备案代码 ${badm!}</p>
<form action="/subject/selectCyzt/getQyxxByPage" method="post">
    企业编号 <input name="qybh"> 企业名称 <input name="qymc"> 联系地址 <input name="lxdz">
    企业类别 <select name="qylb"><option value=""></option><#list qylbList![] as d><option value="${d.DM}">${d.MC!}</option></#list></select> 在业状态 <#list cyqyztList![] as d>${d.MC!} </#list>
    备案状态 <select name="bazt"><option value=""></option><#list baztList![] as d><option value="${d.DM}">${d.MC!}</option></#list></select>
    <input type="hidden" name="page" value="1"> <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
<form action="/subject/htbaCyzt/cyqyxx" method="post">
    <input type="hidden" name="xzly" value="1">
    <button type="submit">新增企业</button>
</form>
</body>
</html>
