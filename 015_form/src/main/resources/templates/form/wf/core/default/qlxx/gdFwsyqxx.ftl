<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>${title!}房屋所有权</title></head>
<body>
<h3>房屋所有权 (过渡)</h3>
<p>权利编号: ${(gdFwsyq.qlid)!} 房产证号: ${(gdFwsyq.fczh)!} 登记类型: ${(gdFwsyq.djlx)!} 附记: ${(gdFwsyq.fj)!}</p>
<form method="post" action="saveGdQlxx">
    <input type="hidden" name="qlid" value="${(gdFwsyq.qlid)!}"><input type="hidden" name="proid" value="${(gdFwsyq.proid)!}"><input type="hidden" name="bdclx" value="TDFW">
    房产证号 <input name="fczh" value="${(gdFwsyq.fczh)!}"> 登记类型 <input name="djlx" value="${(gdFwsyq.djlx)!}">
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
    <tr><th>名称</th><th>证件号</th></tr>
    <#list gdYwrList![] as ywr><tr><td>${ywr.qlr!}</td><td>${ywr.qlrzjh!}</td></tr></#list>
</table>
<p>用户: ${userid!} 编辑: ${editFlag!} 查询: ${iscx!} 注销: ${iszx!} 类别: ${info!}</p>
<p>只读元素: ${lstResultJosn!}</p>
<form method="post" action="delGdqlr">权利人编号 <input name="s"> <button type="submit">删除权利人</button></form>
</body>
</html>
