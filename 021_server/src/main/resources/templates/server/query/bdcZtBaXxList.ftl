<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>主体备案信息</title>
</head>
<body>
<h3>主体备案信息</h3>
<form id="addForm">
    <input type="hidden" name="qyid">
    名称 <input name="qymc">
    性质 <select name="qlrxz"><#list bdcZdQlrxz as xz><option value="${xz.dm!}">${xz.mc!}</option></#list></select>
    证件类型 <select name="zjlx"><#list bdcZdZjlx as zjlx><option value="${zjlx.dm!}">${zjlx.mc!}</option></#list></select>
    证件号 <input name="zjbh">
    <button type="submit">保存</button>
</form>
<form id="cxForm">
    查询条件 <input name="dcxc">
    <input type="hidden" name="page" value="1">
    <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
<div id="result"></div>
<table border="1">
    <thead id="head"></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    var addForm = document.getElementById("addForm"), cxForm = document.getElementById("cxForm");
    function show(text) { document.getElementById("result").textContent = text; }
    function list() {
        fetch("/server/bdcZtBaXx/getbdcZtBaXxListByPage?" + new URLSearchParams(new FormData(cxForm)))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                var rows = page.rows || [], keys = rows.length ? Object.keys(rows[0]) : [];
                document.getElementById("head").innerHTML = "<tr><th>" + keys.join("</th><th>") + "<th></th></tr>";
                document.getElementById("rows").innerHTML = rows.map(function (row) {
                    return "<tr><td>" + keys.map(function (k) { return row[k] == null ? "" : row[k]; }).join("</td><td>")
                        + "</td><td><button onclick=\"del('" + row.QYID + "')\">删除</button>"
                        + " <a href=\"/server/bdcZtBaXx/createZtXxFileFolder?qyid=" + row.QYID + "\">材料</a></td></tr>";
                }).join("");
            });
    }
    function post(url, body, then) {
        fetch(url, {method: "POST", body: body}).then(function (r) { return r.json(); }).then(then);
    }
    function del(qyid) { post("/server/bdcZtBaXx/delBdcZtBaXx", new URLSearchParams({qyid: qyid}), function (m) { show(m.msg); list(); }); }
    addForm.onsubmit = function (e) {
        e.preventDefault();
        var body = new URLSearchParams(new FormData(addForm));
        if (!body.get("qyid")) {
            post("/server/bdcZtBaXx/addBdcZtBaXx", body, function (m) { show(m.msg); list(); });
            return;
        }
        post("/server/bdcZtBaXx/checkBdcZtBaXx", body, function (c) {
            if (c.msg !== "success") { show("证件号已备案"); return; }
            post("/server/bdcZtBaXx/addBdcZtBaXx", body, function (m) { show(m.msg); list(); });
        });
    };
    cxForm.onsubmit = function (e) { e.preventDefault(); list(); };
    list();
</script>
</body>
</html>
