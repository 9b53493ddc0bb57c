<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>不动产单元信息</title>
</head>
<body>
<h3>不动产单元信息</h3>
<p>项目: ${proid!} 工作流: ${wiid!} 每页: ${gridRowNum!}</p>
<form id="cxForm">
    <input type="hidden" name="wiid" value="${wiid!}">
    坐落 <input name="zl"> 权利人 <input name="qlr">
    用途 <select name="fwyt"><option value=""></option><#list fwytList![] as fwyt><option value="${fwyt.dm!}">${fwyt.mc!}</option></#list></select>
    <input type="hidden" name="page" value="0">
    <input type="hidden" name="size" value="${gridRowNum!}">
    <button type="submit">查询</button>
</form>
<table border="1">
    <thead><tr><th>不动产单元号</th><th>坐落</th><th>用途</th><th>面积</th><th>权利人</th></tr></thead>
    <tbody id="rows"></tbody>
</table>
<form id="xgForm">
    整幢修改: 用途 <select name="yt"><option value=""></option><#list fwytList![] as fwyt><option value="${fwyt.dm!}">${fwyt.mc!}</option></#list></select>
    面积 <input name="mj">
    <button type="submit">修改</button>
</form>
<p>登记事项: <#list djzxList![] as djzx>${djzx.MC!} </#list></p>
<p>权利性质: <#list zdqlxz![] as qlxz>${qlxz.MC!} </#list></p>
<p>土地用途: <#list zdyt![] as yt>${yt.MC!} </#list></p>
<p>构筑物类型: <#list gzwlxList![] as lx>${lx.MC!} </#list></p>
<script>
    var wiid = "${wiid!}";
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/bdcdjBdcdyxxList/getBdcdyxxListByPage?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                document.getElementById("rows").innerHTML = (page.rows || []).map(function (row) {
                    return "<tr><td>" + (row.BDCDYH || "") + "</td><td>" + (row.ZL || "") + "</td><td>" + (row.YT || "") + "</td><td>"
                        + (row.MJ || "") + "</td><td>" + (row.QLR || "") + "</td></tr>";
                }).join("");
            });
    };
    document.getElementById("xgForm").onsubmit = function (e) {
        e.preventDefault();
        var spxx = {};
        new FormData(this).forEach(function (v, k) { if (v) { spxx[k] = v; } });
        fetch("/server/bdcdjBdcdyxxList/updateAllBdcdyxx", {method: "POST",
            body: new URLSearchParams({spxx: JSON.stringify([spxx]), wiid: wiid})})
            .then(function (r) { return r.json(); }).then(function (a) { alert(a.message); });
    };
</script>
</body>
</html>
