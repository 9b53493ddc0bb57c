<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>户室分摊</title>
</head>
<body>
<h3>户室分摊</h3>
<form id="initForm">
    <input type="hidden" name="proid" value="${proid!}">
    不动产单元号($分隔) <input name="bdcdyhs">
    <input type="hidden" name="djIds" value="">
    <button type="button" id="check">检查</button>
    <button type="submit">生成分摊</button>
</form>
<form id="cxForm">
    <input type="hidden" name="proid" value="${proid!}">
    户室 <input name="hhSearch">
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
    var initForm = document.getElementById("initForm"), cxForm = document.getElementById("cxForm");
    function show(text) { document.getElementById("result").textContent = text; }
    function list() {
        fetch("/server/BdcFwFsss/getBdcFwFsssPagesJson?" + new URLSearchParams(new FormData(cxForm)))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                var rows = page.rows || [], keys = rows.length ? Object.keys(rows[0]) : [];
                document.getElementById("head").innerHTML = "<tr><th>" + keys.join("</th><th>") + "<th></th></tr>";
                document.getElementById("rows").innerHTML = rows.map(function (row) {
                    return "<tr><td>" + keys.map(function (k) { return row[k] == null ? "" : row[k]; }).join("</td><td>")
                        + "</td><td><button onclick=\"del('" + row.BDCDYH + "')\">解除</button></td></tr>";
                }).join("");
            });
    }
    function del(bdcdyh) {
        fetch("/server/BdcFwFsss/deleteBdcFwFsss?proid=${proid!}&bdcdyh=" + encodeURIComponent(bdcdyh))
            .then(function (r) { return r.text(); }).then(function (t) { show(t); list(); });
    }
    document.getElementById("check").onclick = function () {
        fetch("/server/BdcFwFsss/checkBdcFwFsss?" + new URLSearchParams(new FormData(initForm)))
            .then(function (r) { return r.text(); }).then(show);
    };
    initForm.onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/BdcFwFsss/initBdcFwFsss?" + new URLSearchParams(new FormData(initForm)))
            .then(function (r) { return r.text(); }).then(function (t) { show(t); list(); });
    };
    cxForm.onsubmit = function (e) { e.preventDefault(); list(); };
    list();
</script>
</body>
</html>
