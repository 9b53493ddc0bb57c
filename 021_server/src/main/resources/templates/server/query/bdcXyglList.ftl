<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>信用管理</title>
</head>
<body>
<h3>信用管理</h3>
<form id="addForm">
    <input type="hidden" name="xyglid">
    姓名 <input name="qlrmc">
    证件类型 <select name="qlrsfzjzl"><#list bdcZdZjlx as zjlx><option value="${zjlx.dm!}">${zjlx.mc!}</option></#list></select>
    证件号 <input name="qlrzjh">
    数据来源 <input name="sjly" value="法院">
    <button type="submit">保存</button>
</form>
<form id="cxForm">
    查询条件 <input name="dcxc">
    <input type="hidden" name="page" value="1">
    <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
<div id="result"></div>
<table border="1">
    <thead id="head"></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    var cxForm = document.getElementById("cxForm");
    function list() {
        fetch("/server/bdcXyglQuery/getbdcXyglListJsonByPage?" + new URLSearchParams(new FormData(cxForm)))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                var rows = page.rows || [], keys = rows.length ? Object.keys(rows[0]) : [];
                document.getElementById("head").innerHTML = "<tr><th>" + keys.join("</th><th>") + "<th></th></tr>";
                document.getElementById("rows").innerHTML = rows.map(function (row) {
                    return "<tr><td>" + keys.map(function (k) { return row[k] == null ? "" : row[k]; }).join("</td><td>")
                        + "</td><td><button onclick=\"del('" + row.XYGLID + "')\">删除</button></td></tr>";
                }).join("");
            });
    }
    function post(url, body) {
        fetch(url, {method: "POST", body: body})
            .then(function (r) { return r.json(); })
            .then(function (m) { document.getElementById("result").textContent = m.msg; list(); });
    }
    function del(xyglid) { post("/server/bdcXyglQuery/delXyglxx", new URLSearchParams({xyglid: xyglid})); }
    document.getElementById("addForm").onsubmit = function (e) {
        e.preventDefault();
        post("/server/bdcXyglQuery/addXyglxx", new URLSearchParams(new FormData(this)));
    };
    cxForm.onsubmit = function (e) { e.preventDefault(); list(); };
    list();
</script>
</body>
</html>
