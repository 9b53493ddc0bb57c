<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>信用审核</title>
</head>
<body>
<h3>信用审核</h3>
<form id="cxForm">
    查询条件 <input name="dcxc">
    <input type="hidden" name="page" value="1">
    <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
<form id="shForm">
    项目 <input name="proid">
    审核状态 <select name="xyshzt"><option value="1">通过</option><option value="0">不通过</option></select>
    审核意见 <input name="xyshyj">
    <button type="submit">审核</button>
</form>
<div id="result"></div>
<table border="1">
    <thead id="head"></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    var cxForm = document.getElementById("cxForm");
    function list() {
        fetch("/server/bdcXyglQuery/getBbdcXyglYwxxPageJson?" + new URLSearchParams(new FormData(cxForm)))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                var rows = page.rows || [], keys = rows.length ? Object.keys(rows[0]) : [];
                document.getElementById("head").innerHTML = "<tr><th>" + keys.join("</th><th>") + "</th></tr>";
                document.getElementById("rows").innerHTML = rows.map(function (row) {
                    return "<tr><td>" + keys.map(function (k) { return row[k] == null ? "" : row[k]; }).join("</td><td>") + "</td></tr>";
                }).join("");
            });
    }
    document.getElementById("shForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/bdcXyglQuery/changeBdcSpxx", {method: "POST", body: new URLSearchParams(new FormData(this))})
            .then(function (r) { return r.json(); })
            .then(function (m) { document.getElementById("result").textContent = m.msg; list(); });
    };
    cxForm.onsubmit = function (e) { e.preventDefault(); list(); };
    list();
</script>
</body>
</html>
