<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>登记卡查询</title>
</head>
<body>
<h3>登记卡查询</h3>
<form id="cxForm">
    权利人 <input name="qlr" value="${qlrmc!}">
    地号 <input name="dh" value="${dh!}">
    坐落 <input name="zl">
    土地证号 <input name="tdzh">
    <input type="hidden" name="proid" value="${proid!}">
    <input type="hidden" name="page" value="0">
    <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<pre id="rows"></pre>
<form id="xzForm">
    不动产单元ID <input name="bdcdyid">
    <button type="submit">限制状态</button>
</form>
<pre id="xzzt"></pre>
<p>分析: ${analysisUrl!} 报表: ${reportUrl!}</p>
<script>
    function show(form, url, target) {
        form.onsubmit = function (e) {
            e.preventDefault();
            fetch(url + "?" + new URLSearchParams(new FormData(this)))
                .then(function (r) { return r.text(); })
                .then(function (text) { document.getElementById(target).textContent = text; });
        };
    }
    show(document.getElementById("cxForm"), "queryDjkcxList", "rows");
    show(document.getElementById("xzForm"), "getXzzt", "xzzt");
</script>
</body>
</html>
