<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>证书公开查询</title>
</head>
<body>
<h3>证书公开查询</h3>
<p>proid: ${proid!} reporturl: ${reporturl!}</p>
<form id="cxForm">
    权利人 <input name="xm"> 证件号 <input name="zjh"> 证书号 <input name="zs"> 坐落 <input name="zl">
    <input type="hidden" name="page" value="0">
    <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<table border="1">
    <thead id="head"></thead>
    <tbody id="rows"></tbody>
</table>
<div id="detail"></div>
<div id="state"></div>
<script>
    function show(zsid, bdcqzh) {
        fetch("/server/jianhugkcx/getBdcdyhxx?zsid=" + encodeURIComponent(zsid))
            .then(function (r) { return r.json(); })
            .then(function (m) { document.getElementById("detail").textContent = JSON.stringify(m); });
        fetch("/server/jianhugkcx/getBdcqzzt?zsid=" + encodeURIComponent(bdcqzh))
            .then(function (r) { return r.json(); })
            .then(function (m) {
                document.getElementById("state").textContent = (m.cf ? "无查封" : "查封") + " " + (m.dya ? "无抵押" : "抵押")
                    + " " + (m.bl ? "办理中" : "未办理");
            });
    }
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/jianhugkcx/getQlrJsonace?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                var rows = page.rows || [], keys = rows.length ? Object.keys(rows[0]) : [];
                document.getElementById("head").innerHTML = "<tr><th>" + keys.join("</th><th>") + "<th></th></tr>";
                document.getElementById("rows").innerHTML = rows.map(function (row) {
                    return "<tr><td>" + keys.map(function (k) { return row[k] == null ? "" : row[k]; }).join("</td><td>")
                        + "</td><td><button onclick=\"show('" + row.ZSID + "', '" + row.BDCQZH + "')\">详情</button></td></tr>";
                }).join("");
            });
    };
</script>
</body>
</html>
