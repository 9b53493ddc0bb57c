<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>选择预留证号</title>
</head>
<body>
<h3>选择预留证号</h3>
<p>reportUrl: ${reportUrl!}</p>
<form id="cxForm">
    <input type="hidden" name="wiid" value="${wiid!}">
    证号 <input name="hhSearch">
    <input type="hidden" name="page" value="1">
    <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
    <button type="button" id="use">使用所选证号</button>
</form>
<table border="1">
    <thead><tr><th></th><th>证号</th><th>流水号</th><th>使用情况</th></tr></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    var form = document.getElementById("cxForm");
    form.onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/glYlZszh/getYlZhhByPage?" + new URLSearchParams(new FormData(form)))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                document.getElementById("rows").innerHTML = (page.rows || []).map(function (row) {
                    return "<tr><td><input type='checkbox' value='" + row.ZSZHID + "'></td><td>" + row.BDCQZH + "</td><td>"
                        + row.ZHLSH + "</td><td>" + row.SYQK + "</td></tr>";
                }).join("");
            });
    };
    document.getElementById("use").onclick = function () {
        var ids = Array.prototype.map.call(document.querySelectorAll("#rows input:checked"), function (c) { return c.value; });
        var data = new URLSearchParams({wiid: form.wiid.value, zszhid: ids.join("$")});
        fetch("/server/glYlZszh/syYlZszh?" + data).then(function (r) { return r.json(); }).then(function (a) { alert(a.msg); });
    };
</script>
</body>
</html>
