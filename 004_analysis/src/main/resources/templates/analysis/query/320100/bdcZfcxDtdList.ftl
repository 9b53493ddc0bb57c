<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>住房查询</title>
</head>
<body>
<h3>住房查询</h3>
<form id="cxForm">
    权利人 <input name="qlr" value="${qlrmc!}">
    证件号 <input name="qlrzjh" value="${qlrzjh!}">
    坐落 <input name="zl">
    房产证号 <input name="fczh">
    <input type="hidden" name="proid" value="${proid!}">
    <input type="hidden" name="page" value="0">
    <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<pre id="rows"></pre>
<p>地区: ${areaCode!} 缮册: ${sfxssc!"no"} 分析: ${analysisUrl!} 报表: ${reportUrl!}</p>
<script>
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("query${methodMid!}ZfcxList?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.text(); })
            .then(function (text) { document.getElementById("rows").textContent = text; });
    };
</script>
</body>
</html>
