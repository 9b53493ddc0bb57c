<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>预留证号管理</title>
</head>
<body>
<h3>预留证号管理</h3>
<#if isedit?? && isedit == "true">
<form id="addForm">
    证书类型 <select name="zstype"><option value="不动产权">不动产权</option><option value="不动产证明">不动产证明</option></select>
    单位 <select name="dwdm"><#list dwxxList as dwxx><option value="${dwxx.dwdm!}">${dwxx.dwmc!}</option></#list></select>
    起始流水号 <input name="qslsh"> 结束流水号 <input name="jslsh">
    <button type="submit">新增</button>
</form>
</#if>
<form id="cxForm">
    证号 <input name="hhSearch">
    <input type="hidden" name="page" value="0">
    <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<table border="1">
    <thead><tr><th>证号</th><th>流水号</th><th>类型</th><th>使用情况</th><th>单位</th><th></th></tr></thead>
    <tbody id="rows"></tbody>
</table>
<script>
    function list() {
        fetch("/server/ylZhhGl/getYlZhhListByPage?" + new URLSearchParams(new FormData(document.getElementById("cxForm"))))
            .then(function (r) { return r.json(); })
            .then(function (page) {
                document.getElementById("rows").innerHTML = (page.rows || []).map(function (row) {
                    return "<tr><td>" + row.BDCQZH + "</td><td>" + row.ZHLSH + "</td><td>" + row.ZSTYPE + "</td><td>" + row.SYQK
                        + "</td><td>" + (row.DWDM || "") + "</td><td><button onclick=\"del('" + row.ZSZHID + "')\">删除</button></td></tr>";
                }).join("");
            });
    }
    function del(zszhid) {
        fetch("/server/ylZhhGl/delYlZhh?zszhid=" + zszhid).then(function (r) { return r.json(); })
            .then(function (a) { alert(a.msg); list(); });
    }
    document.getElementById("cxForm").onsubmit = function (e) { e.preventDefault(); list(); };
    var addForm = document.getElementById("addForm");
    if (addForm) {
        addForm.onsubmit = function (e) {
            e.preventDefault();
            fetch("/server/ylZhhGl/saveZsLsh?" + new URLSearchParams(new FormData(addForm)))
                .then(function (r) { return r.json(); }).then(function (a) { alert(a.msg); list(); });
        };
    }
</script>
</body>
</html>
