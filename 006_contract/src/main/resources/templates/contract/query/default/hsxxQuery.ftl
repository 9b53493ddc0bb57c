<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>户室信息</title></head>
<body>
<h3>户室信息</h3>
<form action="/contract/hsxx/getHsxxByPage" method="post">
    <input type="hidden" name="dcbid" value="${dcbid!}">
    座落 <input name="zl"> 不动产单元号 <input name="bdcdyh"> 房号 <input name="fjh">
    <input type="hidden" name="page" value="1"> <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
<form action="/contract/hsxx/saveFsss" method="post">
    <input type="hidden" name="baid" value="${baid!}">
    房屋ID(多个以逗号分隔) <input name="fwids"> <button type="submit">添加到备案</button>
</form>
</body>
</html>
