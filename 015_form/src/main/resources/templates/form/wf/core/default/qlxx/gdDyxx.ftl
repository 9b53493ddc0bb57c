<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>抵押</title></head>
<body>
<h3>${title!"抵押"}</h3>
<p>编辑: ${editFlag!} 注销: ${iszx!} 类别: ${info!}</p>
<p>抵押方式: <#list dyfsList![] as d>${d.MC!} </#list></p>
<form method="post" action="saveGdQlxx">
    <input type="hidden" name="dyid" value="${(gdDy.dyid)!}"><input type="hidden" name="proid" value="${(gdDy.proid)!}">
    抵押登记证明号 <input name="dydjzmh" value="${(gdDy.dydjzmh)!}">
    登记类型 <input name="djlx" value="${(gdDy.djlx)!}">
    抵押开始日期 <input name="dyksrq" value="${(dyksrq)!}">
    抵押结束日期 <input name="dyjsrq" value="${(dyjsrq)!}">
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
