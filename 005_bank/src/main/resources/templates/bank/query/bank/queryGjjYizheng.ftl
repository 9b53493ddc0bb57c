<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>公积金批量查询</title></head>
<body>
<h3>公积金批量查询</h3>
<@m.values ["cxmdList"]/>
<form action="/bank/query/bankgjj/plsubmit" method="post">权利人(JSON) <input name="json"> <button type="submit">提交</button></form>
</body>
</html>
