<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>抵押证明查询</title></head>
<body>
<h3>抵押证明查询</h3>
<@m.values ["bankList", "version"]/>
<form action="/bank/action/bank/queryDyzmxx" method="post">条件(JSON) <input name="json"> <button type="submit">提交</button></form>
</body>
</html>
