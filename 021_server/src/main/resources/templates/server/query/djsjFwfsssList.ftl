<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>房屋附属设施</title>
</head>
<body>
<h3>房屋附属设施</h3>
<p>项目: ${proid!} 不动产单元: ${bdcdyh!}</p>
<form id="cxForm">
    <input type="hidden" name="bdcdyh" value="${bdcdyh!}">
    <input type="hidden" name="fwdcbindex" value="${fwdcbindex!}">
    查询 <input name="dcxc">
    <input type="hidden" name="page" value="0">
    <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
    <button type="button" id="gl">关联所选设施</button>
    <button type="button" id="qx">取消关联</button>
</form>
<table border="1">
    <thead><tr><th></th><th>不动产单元号</th><th>坐落</th><th>用途</th><th>建筑面积</th></tr></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    var form = document.getElementById("cxForm");
    var unit = {proid: "${proid!}", bdcdyid: "${bdcdyid!}", zfbdcdyh: "${bdcdyh!}"};
    form.onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/selectFwfsss/getDjsjFwfsssPagesJson?" + new URLSearchParams(new FormData(form)))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                document.getElementById("rows").innerHTML = (page.rows || []).map(function (row) {
                    return "<tr><td><input type='checkbox' value='" + row.BDCDYH + "' data-fwbm='" + (row.FWBM || "") + "'></td><td>"
                        + row.BDCDYH + "</td><td>" + (row.ZL || "") + "</td><td>" + (row.GHYT || "") + "</td><td>" + (row.SCJZMJ || "") + "</td></tr>";
                }).join("");
            });
    };
    document.getElementById("gl").onclick = function () {
        var chosen = document.querySelectorAll("#rows input:checked");
        var data = new URLSearchParams(unit);
        data.append("fsbdcdyhs", Array.prototype.map.call(chosen, function (c) { return c.value; }).join(","));
        data.append("fwbms", Array.prototype.map.call(chosen, function (c) { return c.dataset.fwbm; }).join(","));
        fetch("/server/selectFwfsss/glFwfsss?" + data).then(function (r) { return r.text(); }).then(alert);
    };
    document.getElementById("qx").onclick = function () {
        fetch("/server/selectFwfsss/cancelFwfsss?" + new URLSearchParams(unit)).then(function (r) { return r.text(); }).then(alert);
    };
</script>
</body>
</html>
