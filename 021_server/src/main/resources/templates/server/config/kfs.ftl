<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>开发商配置</title>
</head>
<body>
<h3>开发商配置</h3>
<form id="kfsForm">
    <input type="hidden" name="kfsid">
    开发商名称 <input name="kfsmc">
    代理人 <input name="dlr">
    代理人证件类型 <select name="dlrzjlx"><#list bdcZdZjlxList as zjlx><option value="${zjlx.dm!}">${zjlx.mc!}</option></#list></select>
    代理人证件号 <input name="dlrzjh">
    <button type="submit">保存</button>
</form>
<form id="delForm">
    开发商id(逗号分隔) <input name="ids">
    <button type="submit">删除</button>
</form>
<div id="result"></div>
<table border="1">
    <thead id="head"></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    var zjlx = ${bdcZdZjlxListJosn!"[]"};
    function list() {
        fetch("/server/bdcConfig/getKfsPagesJson?page=0&size=50")
            .then(function (r) { return r.json(); })
            .then(function (page) {
                var rows = page.rows || [], keys = rows.length ? Object.keys(rows[0]) : [];
                document.getElementById("head").innerHTML = "<tr><th>" + keys.join("</th><th>") + "</th></tr>";
                document.getElementById("rows").innerHTML = rows.map(function (row) {
                    return "<tr><td>" + keys.map(function (k) { return row[k] == null ? "" : row[k]; }).join("</td><td>") + "</td></tr>";
                }).join("");
            });
    }
    function post(url, form) {
        fetch(url, {method: "POST", body: new URLSearchParams(new FormData(form))})
            .then(function (r) { return r.json(); })
            .then(function (m) { document.getElementById("result").textContent = m.result; list(); });
    }
    document.getElementById("kfsForm").onsubmit = function (e) { e.preventDefault(); post("/server/bdcConfig/saveKfs", this); };
    document.getElementById("delForm").onsubmit = function (e) { e.preventDefault(); post("/server/bdcConfig/delKfs", this); };
    list();
</script>
</body>
</html>
