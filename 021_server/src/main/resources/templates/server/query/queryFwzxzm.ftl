<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>房屋证明查询</title>
</head>
<body>
<h3>房屋证明查询</h3>
<p>proid: ${proid!} userDwdm: ${userDwdm!} reporturl: ${reporturl!}</p>
<form id="cxForm">
    查询类别 <select name="cxlb"><option value="1">个人查询</option><option value="2">家庭查询</option></select>
    姓名 <input name="xm"> 身份证号 <input name="sfzh">
    产权证号 <input name="fczh"> 坐落 <input name="zl">
    家庭成员姓名 <input name="cqrxms"> 家庭成员证件号 <input name="cqrzjhs">
    <label><input type="checkbox" name="cxType" value="mh">证件号不规范的同名权利人</label>
    除去用途 <input name="exceptSy">
    <input type="hidden" name="page" value="0">
    <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<table border="1">
    <thead id="head"></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("/server/fwzxzm/getBdcDjbJsonace?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                var rows = page.rows || [], keys = rows.length ? Object.keys(rows[0]) : [];
                document.getElementById("head").innerHTML = "<tr><th>" + keys.join("</th><th>") + "</th></tr>";
                document.getElementById("rows").innerHTML = rows.map(function (row) {
                    return "<tr><td>" + keys.map(function (k) { return row[k] == null ? "" : row[k]; }).join("</td><td>") + "</td></tr>";
                }).join("");
            });
    };
</script>
</body>
</html>
