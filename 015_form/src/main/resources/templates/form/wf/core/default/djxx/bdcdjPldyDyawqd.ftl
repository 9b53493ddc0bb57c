<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>批量抵押抵押物清单</title></head>
<body>
<h3>批量抵押抵押物清单</h3>
<p>受理编号: ${(bdcXm.bh)!} 数量: ${num!} 抵押面积(房屋/土地): ${zdymj!}</p>
<form method="post" action="savePldyDyawqd">
    <input type="hidden" name="proid" value="${(bdcXm.proid)!}"><input type="hidden" name="wiid" value="${(bdcXm.wiid)!}">
    <table border="1">
        <tr><th>不动产单元号</th><th>坐落</th><th>房屋抵押面积</th><th>土地抵押面积</th><th>房屋抵押价格</th><th>土地抵押价格</th></tr>
        <#list bdcdyawqdList![] as row>
        <tr><td>${row.BDCDYH!}</td><td>${row.ZL!}</td><td>${row.FWDYMJ!}</td><td>${row.TDDYMJ!}</td><td>${row.FWDYJG!}</td><td>${row.TDDYJG!}</td></tr>
        </#list>
    </table>
    <p>抵押权 (JSON, dyawqd): <textarea name="dyawqd"></textarea></p>
    <input type="submit" value="保存">
</form>
</body>
</html>
