<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>楼盘表查询</title></head>
<body>
<h3>楼盘表查询</h3>
<form action="/contract/lpb/getLpbByPage" method="post">
    隶属宗地 <input name="lszd"> 房屋名称 <input name="fwmc"> 座落 <input name="zldz">
    <input type="hidden" name="page" value="1"> <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
<form action="${buildingContractUrl!}/lpb/index" method="get">
    逻辑幢ID <input name="ljzId"> <button type="submit">楼盘表</button>
</form>
</body>
</html>
