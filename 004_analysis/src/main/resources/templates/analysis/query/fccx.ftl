<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>权利人查询</title>
</head>
<body>
<h3>权利人查询</h3>
<form id="cxForm">
    权利人名称 <input name="xm">
    <input type="hidden" name="page" value="1">
    <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
<table border="1">
    <thead><tr><th>权利人</th><th>证件号</th><th>项目</th></tr></thead>
    <tbody id="rows"></tbody>
</table>
<p>登记: ${bdcdjUrl!} 报表: ${reportUrl!}</p>
<script>
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        var data = new FormData(this);
        fetch("bdcConfig/getinfo/" + encodeURIComponent(data.get("xm")) + "?page=1&rows=10")
            .then(function (r) { return r.json(); })
            .then(function (page) {
                var html = "";
                (page.rows || []).forEach(function (row) {
                    html += "<tr><td>" + [row.QLRMC || row.qlrmc, row.QLRZJH || row.qlrzjh, row.PROID || row.proid].join("</td><td>") + "</td></tr>";
                });
                document.getElementById("rows").innerHTML = html;
            });
    };
</script>
</body>
</html>
