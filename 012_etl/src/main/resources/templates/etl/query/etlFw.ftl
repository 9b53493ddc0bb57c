<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>TE-ETL 房屋项目</title></head>
<body>
<h3>TE-ETL 房屋项目<#if pageType??> (${pageType})</#if></h3>
<form action="/etl/fw/xm" method="get">
    受理编号 <input name="slbh"> 坐落 <input name="zl">
    <input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10">
    <button type="submit">查询</button>
</form>
<form action="/etl/fw/xm/import" method="get">
    项目ID <input name="proid" value="${xmproid!}"> <button type="submit">导入</button>
</form>
<form action="/etl/fw/getQlr" method="get">项目ID <input name="proid" value="${xmproid!}"> <button type="submit">权利人</button></form>
<form action="/etl/fw/getDjlx" method="get">登记类型代码 <input name="dm"> <button type="submit">登记类型</button></form>
</body>
</html>
