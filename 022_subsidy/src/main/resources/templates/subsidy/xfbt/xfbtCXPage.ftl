<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>购房补贴查询</title>
</head>
<body>
<h3>购房补贴查询</h3>
<form id="cxForm">
    补贴编号 <input name="btbh">
    合同号 <input name="yshth">
    权利人 <input name="qlrmc">
    审核状态 <input name="status">
    <input type="hidden" name="page" value="1">
    <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<table border="1">
    <thead><tr><th>补贴编号</th><th>合同号</th><th>权利人</th><th>房屋坐落</th><th>补贴金额</th><th>审核状态</th></tr></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("../existHome/page?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                var html = "";
                (page.rows || []).forEach(function (row) {
                    html += "<tr><td>" + [row.btbh, row.yshth, row.qlrmc, row.fwzl, row.btje, row.status]
                        .map(function (v) { return v == null ? "" : v; }).join("</td><td>") + "</td></tr>";
                });
                document.getElementById("rows").innerHTML = html;
            });
    };
</script>
</body>
</html>
