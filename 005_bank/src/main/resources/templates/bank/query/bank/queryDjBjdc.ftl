<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>登记办件导出</title></head>
<body>
<h3>登记办件导出</h3>
<@m.values ["ywlxList", "sysVersion"]/>
<form action="/bank/bjdc/queryDjBjdcXx" method="post">业务类型 <input name="ywlx"> 开始日期 <input name="beginTime"> 结束日期 <input name="endTime"> <button type="submit">提交</button></form>
<form action="/bank/bjdc/exportDJbjdc" method="get">编号(逗号分隔) <input name="bh"> <button type="submit">导出</button></form>
</body>
</html>
