<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>办件导出</title></head>
<body>
<h3>办件导出</h3>
<@m.values ["bankList", "ywlxList", "sysVersion"]/>
<form action="/bank/bjdc/queryBjdcXx" method="post">银行编号 <input name="bh"> 登记编号 <input name="bdcbh"> 业务类型 <input name="ywlx"> 抵押权人 <input name="dyqr"> 开始日期 <input name="beginTime"> 结束日期 <input name="endTime"> <button type="submit">提交</button></form>
<form action="/bank/bjdc/export" method="get">编号(逗号分隔) <input name="bh"> <button type="submit">导出</button></form>
</body>
</html>
