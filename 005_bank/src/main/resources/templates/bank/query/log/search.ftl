<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>日志查询</title></head>
<body>
<h3>日志查询</h3>
<@m.values ["bankList"]/>
<form action="/bank/log/queryinfo" method="post">开始日期 <input name="beginTime"> 结束日期 <input name="endTime"> 操作类型 <input name="czlx"> 操作单位 <input name="czyh"> <button type="submit">提交</button></form>
</body>
</html>
