<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>按权利人证件号查产权</title></head>
<body>
<h3>按权利人证件号查产权</h3>
<@m.values ["isYzzjh", "limitLength", "report_url", "sysVersion"]/>
<form action="/bank/query/bank/queryQlxx" method="post">条件(JSON) <input name="json"> <button type="submit">提交</button></form>
</body>
</html>
