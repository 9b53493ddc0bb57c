<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>业务流水信息</title></head>
<body>
<h3>业务流水信息</h3>
<form action="${chpcClientUrl!}/fcjyXjspfYwls/getYwlsXxByPage" method="post">
    <input type="hidden" name="htid" value="${htid!}"> <input type="hidden" name="xkid" value="${xkid!}">
    <input type="hidden" name="bdcdyh" value="${bdcdyh!}">
    <input type="hidden" name="page" value="1"> <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
</body>
</html>
