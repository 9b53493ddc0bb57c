<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>外网申请信息</title></head>
<body>
<h3>外网申请信息</h3>
<form action="getWwsqxxByPage" method="get">坐落 <input name="zl"> 申请类型 <select name="sqlx"><option value=""></option><#list bdcSqlxList as sqlx><option value="${sqlx.dm!}">${sqlx.mc!}</option></#list></select>
权利人 <input name="qlrmc"> 义务人 <input name="ywrmc"> 申请日期 <input name="startSqsj"> 至 <input name="endSqsj">
是否办结 <select name="sfbj"><option value=""></option><option value="1">是</option><option value="0">否</option></select> 不动产单元号 <input name="bdcdyh">
抵押银行 <select name="dyyh"><option value=""></option><#list yhmcList as yhmc><option>${yhmc!}</option></#list></select>
<input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10"> <button type="submit">查询</button></form>
</body>
</html>
