<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>办件统计分析</title></head>
<body>
<h3>办件统计分析</h3>
<@m.values ["bankList"]/>
<form action="/bank/query/bank/getYhBjyw" method="post">条件(JSON) <input name="json"> <button type="submit">提交</button></form>
</body>
</html>
