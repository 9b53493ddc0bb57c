<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>抵押物清单</title></head>
<body>
<h3>抵押物清单</h3>
<p>受理编号: ${(bdcXm.bh)!} 数量: ${num!} 总面积: ${zmj!}</p>
<form method="post" action="saveDyawqd">
    <input type="hidden" name="proid" value="${(bdcXm.proid)!}"><input type="hidden" name="wiid" value="${(bdcXm.wiid)!}">
    <table border="1">
        <tr><th>序号</th><th>不动产单元号</th><th>房屋编码</th><th>抵押状态</th><th>解押人</th><th>解押原因</th></tr>
        <#list bdcdyawqdList![] as row>
        <tr><td>${row.XH!}</td><td>${row.BDCDYH!}</td><td>${row.FWBM!}</td><td>${row.DYZT!}</td><td>${row.JYR!}</td><td>${row.JYYY!}</td></tr>
        </#list>
    </table>
    <table border="1">
        <tr><th>不动产单元号</th><th>抵押权</th><th>被担保主债权数额</th><th>最高债权确定数额</th></tr>
        <#list returnValueList![] as row>
        <tr><td>${row.bdcdyh!}</td><td>${(row.bdcDyaq.qlid)!}</td><td>${(row.bdcDyaq.bdbzzqse?c)!}</td><td>${(row.bdcDyaq.zgzqqdse?c)!}</td></tr>
        </#list>
    </table>
    <p>在建建筑物 (JSON, dyawqd): <textarea name="dyawqd"></textarea> 抵押权 (JSON, dyaq): <textarea name="dyaq"></textarea></p>
    <input type="submit" value="保存">
</form>
</body>
</html>
