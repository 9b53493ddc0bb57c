<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>项目土地</title>
</head>
<body>
<h3>项目土地</h3>
<p>项目: ${proid!} 编号: ${(bdcXm.bh)!} 工作流: ${wiid!}</p>
<form id="tdForm">
    <input type="hidden" name="xmtdid" value="${(bdcXmtd.xmtdid)!}">
    <input type="hidden" name="xmid" value="${(bdcXmtd.xmid)!(proid!'')}">
    土地 <select name="xmtddm"><#list bdcZdXmtdList as zd><option value="${zd.dm!}"<#if zd.dm == (bdcXmtd.xmtddm)!''> selected</#if>>${zd.mc!}</option></#list></select>
    来源 <input name="xmtdly" value="${(bdcXmtd.xmtdly)!}">
    <button type="submit">保存</button>
    <button type="button" id="del">删除</button>
</form>
<div id="result"></div>
<script>
    var form = document.getElementById("tdForm");
    function post(url) {
        fetch(url, {method: "POST", body: new URLSearchParams(new FormData(form))})
            .then(function (r) { return r.json(); })
            .then(function (m) { document.getElementById("result").textContent = m.msg || m.result; });
    }
    form.onsubmit = function (e) { e.preventDefault(); post("/server/bdcXmTd/saveBdcXmtd"); };
    document.getElementById("del").onclick = function () { post("/server/bdcXmTd/deleteBdcXmtd"); };
</script>
</body>
</html>
