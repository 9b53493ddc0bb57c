<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>质检项目</title></head>
<body>
<h3>质检项目</h3>
<p>项目: ${proid!} 工作流: ${wiid!}</p>
<form id="cxForm">
    登记类型 <select name="djlx"><option value=""></option><#list djlxList![] as djlx><option value="${djlx.dm!}">${djlx.mc!}</option></#list></select>
    申请类型 <input name="sqlx"> 起 <input name="beginTime"> 止 <input name="finishTime"> 创建人 <input name="cjr">
    查询 <input name="dcxc"> <input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<pre id="rows"></pre>
<script>
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("getBdcZjPagesJson?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.text(); })
            .then(function (t) { document.getElementById("rows").textContent = t; });
    };
</script>
</body>
</html>
