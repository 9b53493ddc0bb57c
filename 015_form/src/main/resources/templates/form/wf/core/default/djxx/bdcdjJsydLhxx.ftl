<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>建设用地使用权量化信息</title></head>
<body>
<h3>建设用地使用权量化信息</h3>
<p>项目: ${proid!}</p>
<table border="1">
    <tr><th>编号</th><th>项目</th><th>地籍号</th><th>自然幢号</th><th>土地面积</th><th>规划建筑面积</th><th>备注</th></tr>
    <#list bdcJsydsyqLhxxList![] as lhxx>
    <tr><td>${lhxx.lhid!}</td><td>${lhxx.proid!}</td><td>${lhxx.djh!}</td><td>${lhxx.zrzh!}</td><td>${lhxx.tdmj!}</td><td>${lhxx.ghjzmj!}</td><td>${lhxx.bz!}</td></tr>
    </#list>
</table>
<form method="post" action="saveJsydLhxx">
    量化信息 (JSON) <textarea name="lhxx" rows="3" cols="80"></textarea>
    <button type="submit">保存</button>
</form>
<form method="post" action="delJsydLhxx">
    删除 (JSON 编号数组) <input name="lhid"> <button type="submit">删除</button>
</form>
</body>
</html>
