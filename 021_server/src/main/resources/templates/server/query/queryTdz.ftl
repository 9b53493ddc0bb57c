<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>选择土地证号</title>
</head>
<body>
<h3>选择土地证号</h3>
<form id="cxForm">
    查询条件 <input name="dcxc">
    <label><input type="checkbox" name="bdclxdm" value="TD">只查土地</label>
    <input type="hidden" name="page" value="0">
    <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<form id="saveForm">
    <input type="hidden" name="wiid" value="${wiid!}">
    <input type="hidden" name="proid" value="${proid!}">
    证号 <input name="bdcqzh">
    来源(gd: 过渡) <input name="tdzlx">
    过渡土地权利id <input name="gdTdqlid">
    <button type="submit">引用</button>
</form>
<div id="result"></div>
<table border="1">
    <thead id="head"></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/selectTdzh/getBdczsListByPage?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                var rows = page.rows || [], keys = rows.length ? Object.keys(rows[0]) : [];
                document.getElementById("head").innerHTML = "<tr><th>" + keys.join("</th><th>") + "</th></tr>";
                document.getElementById("rows").innerHTML = rows.map(function (row) {
                    return "<tr><td>" + keys.map(function (k) { return row[k] == null ? "" : row[k]; }).join("</td><td>") + "</td></tr>";
                }).join("");
            });
    };
    document.getElementById("saveForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/selectTdzh/saveYtdzh?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.text(); })
            .then(function (msg) { document.getElementById("result").textContent = msg; });
    };
</script>
</body>
</html>
