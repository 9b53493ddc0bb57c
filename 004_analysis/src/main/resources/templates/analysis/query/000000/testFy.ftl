<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>分页</title>
</head>
<body>
<h3>分页</h3>
<form id="fyForm">
    页 <input name="page" value="0">
    <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<pre id="rows"></pre>
<p>分析: ${analysisUrl!}</p>
<script>
    document.getElementById("fyForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("testFy?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.text(); })
            .then(function (text) { document.getElementById("rows").textContent = text; });
    };
</script>
</body>
</html>
