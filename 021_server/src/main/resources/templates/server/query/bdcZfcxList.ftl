<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>住房查询</title>
</head>
<body>
<h3>住房查询</h3>
<form id="cxForm">
    <input type="hidden" name="proid" value="${proid!}">
    权利人 <input name="qlr"> 证件号 <input name="qlrzjh"> 坐落 <input name="zl">
    <input type="hidden" name="page" value="0">
    <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
    <button type="button" id="save">保存查询结果</button>
</form>
<table border="1">
    <thead id="head"></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    var form = document.getElementById("cxForm");
    form.onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/bdcZlcx/queryZfcxList?" + new URLSearchParams(new FormData(form)))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                var rows = page.rows || [], keys = rows.length ? Object.keys(rows[0]) : [];
                document.getElementById("head").innerHTML = "<tr><th>" + keys.join("</th><th>") + "</th></tr>";
                document.getElementById("rows").innerHTML = rows.map(function (row) {
                    return "<tr><td>" + keys.map(function (k) { return row[k] == null ? "" : row[k]; }).join("</td><td>") + "</td></tr>";
                }).join("");
            });
    };
    document.getElementById("save").onclick = function () {
        fetch("/server/bdcZlcx/saveCxxx?" + new URLSearchParams(new FormData(form)))
            .then(function (r) { return r.text(); }).then(alert);
    };
</script>
</body>
</html>
