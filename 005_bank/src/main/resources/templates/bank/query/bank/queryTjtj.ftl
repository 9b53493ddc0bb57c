<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>提交统计</title></head>
<body>
<h3>提交统计</h3>
<@m.values ["bankList", "ywlxList"]/>
<form action="/bank/action/bank/queryTjxx" method="post">开始日期 <input name="beginTime"> 结束日期 <input name="endTime"> 抵押权人 <input name="dyqr"> 银行申请编号 <input name="yhsqbh"> 登记编号 <input name="bdcbh"> 业务类型 <input name="ywlx"> <button type="submit">提交</button></form>
</body>
</html>
