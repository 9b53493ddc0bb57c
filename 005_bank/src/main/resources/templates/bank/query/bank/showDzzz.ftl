<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>电子证照</title></head>
<body>
<h3>电子证照</h3>
<@m.values ["ywlxList"]/>
<form action="/bank/action/bank/queryDzzzXx" method="post">条件(JSON) <input name="json"> <button type="submit">提交</button></form>
</body>
</html>
