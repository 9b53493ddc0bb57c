<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>用户与银行</title></head>
<body>
<h3>用户与银行</h3>
<@m.values []/>
<form action="/bank/user/loadTree" method="post"> <button type="submit">组织树</button></form>
<form action="/bank/user/loadSubTree" method="post">用户ID <input name="userid"> <button type="submit">银行</button></form>
</body>
</html>
