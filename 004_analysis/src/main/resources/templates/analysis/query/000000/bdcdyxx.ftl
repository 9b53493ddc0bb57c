<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>不动产单元信息</title>
</head>
<body>
<h3>不动产单元信息</h3>
<p>项目 ${proid!}，不动产单元 ${bdcdyid!}，来源 ${ly!}</p>
<pre id="ywls"></pre>
<script>
    fetch("${analysisUrl!}/bdcqlxx/bdcdyYwls/list", {method: "POST", headers: {"Content-Type": "application/json", "Accept": "application/json"},
        body: JSON.stringify({page: 1, rows: 10, bdcdyid: "${bdcdyid!}"})})
        .then(function (r) { return r.text(); })
        .then(function (text) { document.getElementById("ywls").textContent = text; });
</script>
</body>
</html>
