<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>合同备案信息</title>
</head>
<body>
<h3>合同备案信息</h3>
<form id="cxForm">
    <input type="hidden" name="proid" value="${proid!}">
    合同编号 <input name="htbh">
    产权证号 <input name="cqzh">
    不动产单元号 <input name="bdcdyh">
    卖方 <input name="mfr">
    卖方证件号 <input name="mfzjh">
    坐落 <input name="zl">
    <input type="hidden" name="page" value="1">
    <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
<table border="1">
    <thead><tr><th>合同编号</th><th>坐落</th><th>价格</th><th>备案日期</th><th>权利人</th><th></th></tr></thead>
    <tbody id="rows"></tbody>
</table>
<div id="result"></div>
<script>
    var proid = "${proid!}";
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/bdctransHtbaxx/queryHtbaxxList?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                document.getElementById("rows").innerHTML = (page.rows || []).map(function (row) {
                    return "<tr><td>" + [row.HTBH, row.FWZL, row.JG, row.QDRQ, row.QLR].map(function (v) { return v == null ? "" : v; }).join("</td><td>")
                        + "</td><td><button onclick=\"save('" + row.HTBH + "')\">导入</button></td></tr>";
                }).join("");
            });
    };
    function save(htbh) {
        fetch("/server/bdctransHtbaxx/saveHtbaxx?" + new URLSearchParams({htbh: htbh, proid: proid}))
            .then(function (r) { return r.json(); })
            .then(function (r) { document.getElementById("result").textContent = r.msg; });
    }
</script>
</body>
</html>
