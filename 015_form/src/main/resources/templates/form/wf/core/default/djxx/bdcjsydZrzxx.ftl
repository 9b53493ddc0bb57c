<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>建设用地自然幢</title></head>
<body>
<h3>建设用地自然幢</h3>
<form id="cxForm">
    <input type="hidden" name="proid" value="${proid!}">
    查询 <input name="dcxc"> <input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<pre id="rows"></pre>
<script>
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("getJsydZrzxxPagesJson?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.text(); })
            .then(function (t) { document.getElementById("rows").textContent = t; });
    };
</script>
</body>
</html>
