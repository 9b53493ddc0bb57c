<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>办件总量统计</title>
</head>
<body>
<h3>办件总量统计</h3>
<form id="cxForm">
    开始日期 <input name="kssj" type="date"> 结束日期 <input name="jssj" type="date">
    <button type="submit">统计</button>
</form>
<table border="1">
    <thead><tr><th>行政区</th><th>收件量</th><th>收件面积</th><th>转移登记量</th><th>转移登记面积</th><th>查询量</th><th>出件量</th>
        <th>发证数</th><th>发证明数</th><th>已发证数</th><th>已发证明数</th></tr></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/bdcBjzl/queryBdcBjzlList?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.json(); })
            .then(function (rows) {
                var keys = ["XZQ", "SJZL", "SJMJ", "ZYZL", "ZYMJ", "XXLYZL", "CJZL", "ZSZL", "ZMZL", "YFZS", "YFZM"];
                document.getElementById("rows").innerHTML = rows.map(function (row) {
                    return "<tr><td>" + keys.map(function (k) { return row[k] == null ? "" : row[k]; }).join("</td><td>") + "</td></tr>";
                }).join("");
            });
    };
</script>
</body>
</html>
