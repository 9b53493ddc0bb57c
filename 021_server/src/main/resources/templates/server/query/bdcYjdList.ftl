<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>移交单查询</title>
</head>
<body>
<h3>移交单查询</h3>
<form id="cxForm">
    查询条件 <input name="dcxc">
    开始时间 <input name="kssj">
    结束时间 <input name="jssj">
    <input type="hidden" name="page" value="0">
    <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<table border="1">
    <thead id="head"></thead>
    <tbody id="rows"></tbody>
</table>
<form id="qlrForm">
    工作流实例 <input name="wiid">
    <button type="submit">权利人</button>
</form>
<div id="qlr"></div>
<script>
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/bdcYjdcx/getBdcYjdByPage?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                var rows = page.rows || [], keys = rows.length ? Object.keys(rows[0]) : [];
                document.getElementById("head").innerHTML = "<tr><th>" + keys.join("</th><th>") + "</th></tr>";
                document.getElementById("rows").innerHTML = rows.map(function (row) {
                    return "<tr><td>" + keys.map(function (k) { return row[k] == null ? "" : row[k]; }).join("</td><td>") + "</td></tr>";
                }).join("");
            });
    };
    document.getElementById("qlrForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/bdcYjdcx/getQlrByWiid?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.json(); })
            .then(function (m) { document.getElementById("qlr").textContent = JSON.stringify(m); });
    };
</script>
</body>
</html>
