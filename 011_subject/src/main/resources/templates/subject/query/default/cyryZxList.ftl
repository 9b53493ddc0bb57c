<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>注销从业人员</title></head>
<body>
<h3>注销从业人员</h3>
<p>企业 ${qyid!} 备案状态 ${qyBazt!} 来源 ${ly!} 备案代码 ${badm!}</p>
<form action="/subject/selectCyzt/getRyxxByPage" method="post">
    <input type="hidden" name="qyid" value="${qyid!}">人员编号 <input name="rybh"> 姓名 <input name="xm"> 企业名称 <input name="qymc">
    人员类别 <select name="rylb"><option value=""></option><#list cyrylbList![] as d><option value="${d.DM}">${d.MC!}</option></#list></select> 在业状态 <#list cyryztList![] as d>${d.MC!} </#list>
    <input type="hidden" name="bazt" value="201">
    <input type="hidden" name="page" value="1"> <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
</body>
</html>
