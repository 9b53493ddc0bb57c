<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>批量修改房屋信息</title>
</head>
<body>
<h3>批量修改房屋信息</h3>
<form id="xgForm">
    <input type="hidden" name="wiid" value="${wiid!}">
    <input type="hidden" name="proids" value="${proids!}">
    房屋类型 <select name="fwlx"><option value=""></option><#list fwlxList![] as x><option value="${x.DM}">${x.MC!}</option></#list></select>
    房屋结构 <select name="fwjg"><option value=""></option><#list fwjgList![] as x><option value="${x.DM}">${x.MC!}</option></#list></select>
    规划用途 <select name="ghyt"><option value=""></option><#list fwytList![] as x><option value="${x.dm!}">${x.mc!}</option></#list></select>
    房屋性质 <select name="fwxz"><option value=""></option><#list fwxzList![] as x><option value="${x.DM}">${x.MC!}</option></#list></select>
    产权来源 <select name="cqly"><option value=""></option><#list cqlyList![] as x><option value="${x.DM}">${x.MC!}</option></#list></select>
    权利人性质 <select name="qlrxz"><option value=""></option><#list qlrxzList![] as x><option value="${x.DM}">${x.MC!}</option></#list></select>
    证件类型 <select name="qlrsfzjzl"><option value=""></option><#list zjlxList![] as x><option value="${x.dm!}">${x.mc!}</option></#list></select>
    <button type="submit">保存</button>
</form>
<script>
    document.getElementById("xgForm").onsubmit = function (e) {
        e.preventDefault();
        var data = new URLSearchParams();
        new FormData(this).forEach(function (v, k) { if (v) { data.append(k, v); } });
        fetch("/server/bdcdjQlxx/updateMulBdcFdcq", {method: "POST", body: data})
            .then(function (r) { return r.text(); }).then(function (t) { alert(t === "true" ? "保存成功" : "保存失败"); });
    };
</script>
</body>
</html>
