<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>房产批量查封抵押查询</title>
</head>
<body>
<h3>房产批量查封抵押查询</h3>
<form id="cxForm">
    综合查询 <input name="dcxc">
    证明号 <input name="zmh">
    权利人 <input name="qlr">
    权利人证件号 <input name="qlrzjh">
    义务人 <input name="ywr">
    义务人证件号 <input name="ywrzjh">
    坐落 <input name="sjbh">
    登记开始日期 <input name="kssj">
    登记结束日期 <input name="jssj">
    范围（cf 或 dyaq） <input name="ranges">
    <input type="hidden" name="page" value="1">
    <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
<pre id="rows"></pre>
<script>
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("${analysisUrl!}/fccfdyaqcx/queryFcCfDyaq/list", {method: "POST", headers: {"Accept": "application/json"}, body: new URLSearchParams(new FormData(this))})
            .then(function (r) { return r.text(); })
            .then(function (text) { document.getElementById("rows").textContent = text; });
    };
</script>
</body>
</html>
