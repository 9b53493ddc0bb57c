<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>抵押提醒</title></head>
<body>
<h3>抵押提醒</h3>
<@m.values ["proids", "txlx", "sysVersion"]/>
<form action="/bank/query/bank/yhtx" method="post">条件(JSON) <input name="json"> <button type="submit">提交</button></form>
</body>
</html>
