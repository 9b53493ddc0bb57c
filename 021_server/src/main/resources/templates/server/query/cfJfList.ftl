<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>查封解封</title>
</head>
<body>
<h3>查封解封</h3>
<form id="cxForm">
    文号 <input name="dcxc">
    申请类型 <select name="sqlx"><option value=""></option><#list sqlxList as sqlx><option value="${sqlx.DM}">${sqlx.MC}</option></#list></select>
    被执行人性质 <select name="bzxrxz"><option value=""></option><#list bzxrlxList as xz><option value="${xz.DM}">${xz.MC!}</option></#list></select>
    查封开始 <input name="startDate" type="date"> 至 <input name="endDate" type="date">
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
        fetch("/server/cfJfResource/getBdcCfJfPagesJson?" + new URLSearchParams(new FormData(this)))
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
