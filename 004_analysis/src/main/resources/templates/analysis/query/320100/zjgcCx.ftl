<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>在建工程抵押查询</title>
</head>
<body>
<h3>在建工程抵押查询</h3>
<form id="cxForm">
    坐落 <input name="zl">
    抵押人 <input name="dyr">
    抵押权人 <input name="dyqr">
    证明号 <input name="bdcqzmh">
    不动产单元号 <input name="bdcdyh">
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
        fetch("${analysisUrl!}/zjgcQuery/search/list", {method: "POST", headers: {"Content-Type": "application/json", "Accept": "application/json"},
            body: JSON.stringify(data)})
            .then(function (r) { return r.text(); })
            .then(function (text) { document.getElementById("rows").textContent = text; });
    };
</script>
</body>
</html>
