<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>质检</title></head>
<body>
<h3>质检</h3>
<p>项目: ${proid!} 质检日期: ${zjrq!} 质检状态: ${bdcZj.zjzt!} 质检人: ${bdcZj.zjr!}</p>
<table border="1">
    <tr><th>编号</th><th>质检内容</th><th>质检结果</th><th>备注</th></tr>
    <#list bdcZjmxList![] as mx><tr><td>${mx.zjmxid!}</td><td>${mx.zjnr!}</td><td>${mx.zjjg!}</td><td>${mx.bz!}</td></tr></#list>
</table>
<form method="post" action="bdcZj/saveBdcZjmx">
    <input type="hidden" name="proid" value="${proid!}">
    明细 (JSON) <textarea name="s" rows="3" cols="80"></textarea>
    质检状态 <input name="zjzt" value="${bdcZj.zjzt!}">
    <button type="submit">保存</button>
</form>
<form method="post" action="bdcZj/delBdcZjmx">明细编号 <input name="s"> <button type="submit">删除</button></form>
</body>
</html>
