<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>公积金批量查询</title></head>
<body>
<h3>公积金批量查询</h3>
<@m.values []/>
<form action="/bank/query/bankgjj/verify" method="post" enctype="multipart/form-data">Excel <input type="file" name="file"> <button type="submit">读取</button></form>
<form action="/bank/query/bankgjj/plsubmit" method="post">权利人(JSON) <input name="json"> <button type="submit">提交</button></form>
</body>
</html>
