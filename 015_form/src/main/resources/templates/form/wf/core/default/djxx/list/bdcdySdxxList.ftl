<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>锁定详情</title></head>
<body>
<h3>锁定详情</h3>
<form id="cxForm">
    编号 <input name="bh" value="${bh!}"> 不动产单元号 <input name="bdcdyh" value="${bdcdyh!}">
    状态 <input name="xzzt"> 解锁人 <input name="jsr"> 查询 <input name="dcxc">
    <input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<pre id="rows"></pre>
<form method="post" action="lockBdcdySd">不动产单元号 <input name="bdcdyh"> <button type="submit">冻结</button></form>
<form method="post" action="unlockBdcdySd">不动产单元号 <input name="bdcdyh"> <button type="submit">解冻</button></form>
<script>
    document.getElementById("cxForm").onsubmit = function (e) {
        e.preventDefault();
        fetch("getBdcdySdPagesJson?" + new URLSearchParams(new FormData(this)))
            .then(function (r) { return r.text(); })
            .then(function (t) { document.getElementById("rows").textContent = t; });
    };
</script>
</body>
</html>
