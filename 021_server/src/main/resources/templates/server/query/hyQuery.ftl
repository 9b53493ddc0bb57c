<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>婚姻信息查询</title>
</head>
<body>
<h3>婚姻信息查询</h3>
<form id="cxForm">
    证件号 <input name="certNum" value="${certNum!}">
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
        fetch("/server/realestate-supervise-exchange/hyQueryJson?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.text(); })
            .then(function (text) {
                var rows = text ? (JSON.parse(text).rows || []) : [], keys = rows.length ? Object.keys(rows[0]) : [];
                document.getElementById("head").innerHTML = "<tr><th>" + keys.join("</th><th>") + "</th></tr>";
                document.getElementById("rows").innerHTML = rows.map(function (row) {
                    return "<tr><td>" + keys.map(function (k) { return row[k] == null ? "" : row[k]; }).join("</td><td>") + "</td></tr>";
                }).join("");
            });
    };
</script>
</body>
</html>
