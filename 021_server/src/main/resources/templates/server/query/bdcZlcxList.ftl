<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>住房查询申请</title>
</head>
<body>
<h3>住房查询申请</h3>
<form id="cxForm">
    查询条件 <input name="dcxc">
    <input type="hidden" name="page" value="0">
    <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<table border="1">
    <thead id="head"></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        var data = new URLSearchParams(new FormData(this));
        fetch("/server/bdcZlcx/queryZlcxSqsList?" + data)
            .then(function (r) { return r.json(); })
            .then(function (page) {
                var rows = page.rows || [], keys = rows.length ? Object.keys(rows[0]) : [];
                document.getElementById("head").innerHTML = "<tr><th>" + keys.join("</th><th>") + "</th></tr>";
                document.getElementById("rows").innerHTML = rows.map(function (row) {
                    return "<tr><td>" + keys.map(function (k) { return row[k] == null ? "" : row[k]; }).join("</td><td>") + "</td></tr>";
                }).join("");
            });
    };
</script>
</body>
</html>
