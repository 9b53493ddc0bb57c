<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>TE-ETL 在建建筑物</title></head>
<body>
<h3>TE-ETL 在建建筑物</h3>
<form action="/etl/zjjzw/xm" method="get">
    受理编号 <input name="slbh"> 坐落 <input name="zl">
    <input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<form action="/etl/zjjzw/xm/import" method="get">
    不动产项目ID <input name="proid" value="${proid!}"> 受理编号 <input name="slbh"> <button type="submit">导入</button>
</form>
</body>
</html>
