<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>量化土地查询</title>
</head>
<body>
<h3>量化土地查询</h3>
<form id="cxForm">
    地籍号 <input name="djh" value="${djh!}">
    土地坐落 <input name="tdzl">
    土地使用者 <input name="tdsyzmc">
    <input type="hidden" name="page" value="1">
    <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
<pre id="rows"></pre>
<script>
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        var data = {};
        new FormData(this).forEach(function (v, k) { data[k] = v; });
        fetch("${analysisUrl!}/quantifyLandQuery/getInfo/list", {method: "POST", headers: {"Content-Type": "application/json", "Accept": "application/json"},
            body: JSON.stringify(data)})
            .then(function (r) { return r.text(); })
            .then(function (text) { document.getElementById("rows").textContent = text; });
    };
</script>
</body>
</html>
