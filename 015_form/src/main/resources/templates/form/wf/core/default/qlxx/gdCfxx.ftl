<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>查封</title></head>
<body>
<h3>${title!"查封"}</h3>
<p>编辑: ${editFlag!} 注销: ${iszx!} 类别: ${info!}</p>
<p>查封类型: <#list cflxList![] as d>${d.mc!} </#list> 登记类型: <#list djlxList![] as d>${d.mc!} </#list> 查封登簿时间: ${cfsdsj!}</p>
<form method="post" action="saveGdQlxx">
    <input type="hidden" name="cfid" value="${(gdCf.cfid)!}"><input type="hidden" name="proid" value="${(gdCf.proid)!}"><input type="hidden" name="wiid" value="${(wiid)!}">
    查封机关 <input name="cfjg" value="${(gdCf.cfjg)!}">
    查封文号 <input name="cfwh" value="${(gdCf.cfwh)!}">
    查封文件 <input name="cfwj" value="${(gdCf.cfwj)!}">
    查封开始日期 <input name="cfksrq" value="${(cfksrq)!}">
    查封结束日期 <input name="cfjsrq" value="${(cfjsrq)!}">
    解封文号 <input name="jfwh" value="${(gdCf.jfwh)!}">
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
