<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>删除合同备案信息</title>
</head>
<body>
<h3>删除合同备案信息</h3>
<table border="1">
    <thead><tr><th>合同编号</th><th>坐落</th><th>价格</th><th>备案日期</th><th>权利人</th><th></th></tr></thead>
    <tbody id="rows"></tbody>
</table>
<div id="result"></div>
<script>
    var proid = "${proid!}";
    function list() {
        fetch("/server/bdctransHtbaxx/queryYglHtbaxxList?" + new URLSearchParams({proid: proid, page: 1, rows: 10}))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                document.getElementById("rows").innerHTML = (page.rows || []).map(function (row) {
                    return "<tr><td>" + [row.HTBH, row.FWZL, row.JG, row.QDRQ, row.QLR].map(function (v) { return v == null ? "" : v; }).join("</td><td>")
                        + "</td><td><button onclick=\"del('" + row.HTBH + "')\">删除</button></td></tr>";
                }).join("");
            });
    }
    function del(htbh) {
        fetch("/server/bdctransHtbaxx/delHtbaxxByhtbh?" + new URLSearchParams({htbh: htbh, proid: proid}))
            .then(function (r) { return r.json(); })
            .then(function (r) { document.getElementById("result").textContent = r.msg; list(); });
    }
    list();
</script>
</body>
</html>
