<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>档案号管理</title>
</head>
<body>
<h3>档案号管理</h3>
<#if isedit?? && isedit == "true">
<form id="addForm">
    类型 <select name="dahlx"><option value="淮单">淮单</option><option value="淮">淮</option></select>
    起始流水号 <input name="qslsh"> 结束流水号 <input name="jslsh">
    <button type="submit">新增</button>
</form>
</#if>
<form id="cxForm">
    档案号 <input name="hhSearch"> 起始流水号 <input name="qsbh"> 结束流水号 <input name="jsbh">
    创建日期 <input name="qsrq"> 至 <input name="jsrq">
    类型 <select name="dahlx"><option value="">全部</option><option value="淮单">淮单</option><option value="淮">淮</option></select>
    使用情况 <select name="syqk"><option value="">全部</option><option value="0">未使用</option><option value="1">已使用</option></select>
    <input type="hidden" name="page" value="0">
    <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<div id="result"></div>
<table border="1">
    <thead id="head"></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    var cxForm = document.getElementById("cxForm"), addForm = document.getElementById("addForm");
    function show(text) { document.getElementById("result").textContent = text; }
    function list() {
        fetch("/server/dahGl/getBdcDahListByPage?" + new URLSearchParams(new FormData(cxForm)))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                var rows = page.rows || [], keys = rows.length ? Object.keys(rows[0]) : [];
                document.getElementById("head").innerHTML = "<tr><th>" + keys.join("</th><th>") + "</th></tr>";
                document.getElementById("rows").innerHTML = rows.map(function (row) {
                    return "<tr><td>" + keys.map(function (k) { return row[k] == null ? "" : row[k]; }).join("</td><td>") + "</td></tr>";
                }).join("");
            });
    }
    if (addForm) {
        addForm.onsubmit = function (e) {
            e.preventDefault();
            fetch("/server/dahGl/saveDah?" + new URLSearchParams(new FormData(addForm)))
                .then(function (r) { return r.text(); }).then(function (t) { show(t); list(); });
        };
    }
    cxForm.onsubmit = function (e) { e.preventDefault(); list(); };
    list();
</script>
</body>
</html>
