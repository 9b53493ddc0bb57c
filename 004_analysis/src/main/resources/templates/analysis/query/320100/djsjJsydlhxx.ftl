<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>建设用地自然幢信息</title>
</head>
<body>
<h3>建设用地自然幢信息</h3>
<table border="1">
    <tr><th>地籍号</th><td>${jsydsyb.djh!}</td></tr>
    <tr><th>土地坐落</th><td>${jsydsyb.tdzl!}</td></tr>
    <tr><th>土地使用者</th><td>${jsydsyb.tdsyzmc!}</td></tr>
    <tr><th>自然幢数</th><td>${jsydsyb.zrzs!}</td></tr>
</table>
<pre id="rows"></pre>
<script>
    fetch("${analysisUrl!}/quantifyLandQuery/getJsydZrzXx/list?" + new URLSearchParams({djh: "${djh!}", page: 1, rows: 10}),
        {method: "POST", headers: {"Accept": "application/json"}})
        .then(function (r) { return r.text(); })
        .then(function (text) { document.getElementById("rows").textContent = text; });
</script>
</body>
</html>
