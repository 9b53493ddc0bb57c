<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>购房补贴审核</title>
</head>
<body>
<h3>购房补贴审核</h3>
<form id="shForm">
    审核状态 <input name="status">
    <input type="hidden" name="page" value="1">
    <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
新审核状态 <input id="shzt">
<table border="1">
    <thead><tr><th>补贴编号</th><th>权利人</th><th>补贴金额</th><th>审核状态</th><th>审核</th></tr></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    function load() {
        fetch("../existHome/page?" + new URLSearchParams(new FormData(document.getElementById("shForm"))))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                var html = "";
                (page.rows || []).forEach(function (row) {
                    html += "<tr><td>" + [row.btbh, row.qlrmc, row.btje, row.status]
                            .map(function (v) { return v == null ? "" : v; }).join("</td><td>") + "</td><td>"
                        + "<button onclick=\"review('" + row.btid + "','" + row.btbh + "')\">审核</button>"
                        + "<a href=\"../print/spb?btid=" + row.btid + "\">打印审批表</a></td></tr>";
                });
                document.getElementById("rows").innerHTML = html;
            });
    }
    function review(btid, shbh) {
        var status = document.getElementById("shzt").value;
        fetch("../existHome/updateStatus?" + new URLSearchParams({btid: btid, shbh: shbh, status: status})).then(load);
    }
    document.getElementById("shForm").onsubmit = function (e) {
        e.preventDefault();
        load();
    };
</script>
</body>
</html>
