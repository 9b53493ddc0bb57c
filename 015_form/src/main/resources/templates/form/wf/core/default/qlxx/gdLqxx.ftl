<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>林权</title></head>
<body>
<h3>${title!"林权"}</h3>
<p>编辑: ${editFlag!} 注销: ${iszx!} 类别: ${info!}</p>
<p>共有方式: <#list gyfsList![] as d>${d.MC!} </#list> 单位: <#list dwxxList![] as d>${d.dwdm!} ${d.dwmc!} </#list></p>
<form method="post" action="saveGdQlxx">
    <input type="hidden" name="lqid" value="${(gdLq.lqid)!}"><input type="hidden" name="proid" value="${(gdLq.proid)!}"><input type="hidden" name="bdclx" value="TDSL">
    林木所有权人 <input name="lmsyqr" value="${(gdLq.lmsyqr)!}">
    林地使用权面积 <input name="syqmj" value="${(gdLq.syqmj)!}">
    林地使用开始日期 <input name="ldsyksrq" value="${(ldsyksrq)!}">
    林地使用结束日期 <input name="ldsyjsrq" value="${(ldsyjsrq)!}">
    单位代码 <input name="dwdm" value="${(gdLq.dwdm)!}">
    权利人 (JSON) <input name="s">
    <button type="submit">保存</button>
</form>
<h4>权利人</h4>
<table border="1">
    <tr><th>编号</th><th>名称</th><th>证件号</th><th>共有方式</th><th>比例</th></tr>
    <#list gdQlrList![] as qlr><tr><td>${qlr.qlrid!}</td><td>${qlr.qlr!}</td><td>${qlr.qlrzjh!}</td><td>${qlr.gyfs!}</td><td>${qlr.qlbl!}</td></tr></#list>
</table>
<h4>义务人</h4>
<table border="1">
    <tr><th>编号</th><th>名称</th><th>证件号</th></tr>
    <#list gdYwrList![] as ywr><tr><td>${ywr.qlrid!}</td><td>${ywr.qlr!}</td><td>${ywr.qlrzjh!}</td></tr></#list>
</table>
<form method="post" action="delGdqlr">权利人编号 <input name="s"> <button type="submit">删除权利人</button></form>
</body>
</html>
