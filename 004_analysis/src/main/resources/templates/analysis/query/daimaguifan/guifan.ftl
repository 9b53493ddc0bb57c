<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>代码规范</title>
</head>
<body>
<h3>代码规范</h3>
<form id="cxForm">
    权利人名称 <input name="xm">
    <input type="hidden" name="page" value="1">
    <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
<pre id="rows"></pre>
<p>分析: ${analysisUrl!} 报表: ${reportUrl!}</p>
<script>
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("daimaguifandemo/qlr/list", {method: "POST", headers: {"Content-Type": "application/json"},
            body: JSON.stringify(Object.fromEntries(new FormData(this)))})
            .then(function (r) { return r.text(); })
            .then(function (text) { document.getElementById("rows").textContent = text; });
    };
</script>
</body>
</html>
