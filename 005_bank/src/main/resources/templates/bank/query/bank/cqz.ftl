<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>产权查询</title></head>
<body>
<h3>产权查询</h3>
<@m.values ["cxcqz", "limitLength", "sysVersion"]/>
<form action="/bank/query/bank/queryQlxx" method="post">条件(JSON) <input name="json"> <button type="submit">提交</button></form>
</body>
</html>
