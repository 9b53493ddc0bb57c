<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>收件单</title></head>
<body>
<h3>收件单</h3>
<p>工作流: ${wiid!} 申请类型: ${hbSqlxdm!} 领证地址: ${lzAddress!} 报表: ${sqsreportName!} 用户: ${userid!}</p>
<pre id="proids"></pre>
<script>
    fetch("getProidListOrder?wiid=${wiid!}&proid=${proid!}")
        .then(function (r) { return r.text(); })
        .then(function (t) { document.getElementById("proids").textContent = t; });
</script>
</body>
</html>
