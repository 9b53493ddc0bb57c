<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>土地使用权</title></head>
<body>
<h3>${title!"土地使用权"}</h3>
<p>编辑: ${editFlag!} 注销: ${iszx!} 类别: ${info!}</p>
<form method="post" action="saveGdQlxx">
    <input type="hidden" name="qlid" value="${(gdTdsyq.qlid)!}"><input type="hidden" name="proid" value="${(gdTdsyq.proid)!}"><input type="hidden" name="tdid" value="${(gdTdsyq.tdid)!}"><input type="hidden" name="bdclx" value="TD">
    土地证号 <input name="tdzh" value="${(gdTdsyq.tdzh)!}">
    登记类型 <input name="djlx" value="${(gdTdsyq.djlx)!}">
    权利类型 <input name="qllx" value="${(gdTdsyq.qllx)!}">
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
