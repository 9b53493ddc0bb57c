<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>预告信息查询</title></head>
<body>
<h3>预告信息查询</h3>
<@m.values ["limitLength"]/>
<form action="/bank/query/bank/queryYg" method="post">条件(JSON) <input name="json"> <button type="submit">提交</button></form>
</body>
</html>
