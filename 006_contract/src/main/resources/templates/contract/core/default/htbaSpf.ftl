<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>商品房合同备案</title></head>
<body>
<h3>商品房合同备案</h3>
<form action="/contract/htbaSpf/getHtbaSpf" method="get">
    受理编号 <input name="slbh"> 合同编号 <input name="htbh"> 房屋座落 <input name="fwzl">
    权利人 <input name="qlrmc"> 证件号 <input name="zjh">
    <input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<form action="/contract/htbaSpf/ba" method="post">
    房屋ID(多个以逗号分隔) <input name="fwids"> <button type="submit">备案</button>
</form>
<form action="/contract/htbaSpf/baxx" method="get">
    备案ID <input name="baid"> <button type="submit">备案信息</button>
</form>
</body>
</html>
