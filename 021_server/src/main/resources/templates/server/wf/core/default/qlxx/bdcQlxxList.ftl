<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>权利信息</title>
</head>
<body>
<h3>权利信息</h3>
<p>项目: ${bdcXm.proid!} 工作流: ${wiid!} 每页: ${gridRowNum!} ${isYqlxx!}</p>
<form id="cxForm">
    <input type="hidden" name="wiid" value="${wiid!}">
    <input type="hidden" name="yqlList" value="${yqlList!}">
    坐落 <input name="zl"> 权利人 <input name="qlr">
    <input type="hidden" name="page" value="0">
    <input type="hidden" name="size" value="${gridRowNum!}">
    <button type="submit">查询</button>
</form>
<table border="1">
    <thead><tr><th></th><th>不动产单元号</th><th>坐落</th><th>用途</th><th>建筑面积</th><th>权利人</th></tr></thead>
    <tbody id="rows"></tbody>
</table>
<form method="post" action="/server/bdcdjQlxx/bdcModifyBdcFdcq">
    <input type="hidden" name="wiid" value="${wiid!}">
    <input type="hidden" name="proids" id="proids">
    <button type="submit">批量修改</button>
</form>
<p>登记类型: <#list djlxList![] as djlx>${djlx.mc!} </#list></p>
<p>权利性质: <#list zdQlxzList![] as qlxz>${qlxz.MC!} </#list></p>
<script>
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/bdcdjQlxx/getQllxListByPage?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                document.getElementById("rows").innerHTML = (page.rows || []).map(function (row) {
                    return "<tr><td><input type='checkbox' value='" + row.PROID + "' onchange='choose()'></td><td>" + (row.BDCDYH || "")
                        + "</td><td>" + (row.ZL || "") + "</td><td>" + (row.GHYT || "") + "</td><td>" + (row.JZMJ || "") + "</td><td>"
                        + (row.QLR || "") + "</td></tr>";
                }).join("");
            });
    };
    function choose() {
        document.getElementById("proids").value = Array.prototype.map.call(document.querySelectorAll("#rows input:checked"),
            function (c) { return c.value; }).join(",");
    }
</script>
</body>
</html>
