<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>住房套数查询证明</title></head>
<body>
<h3>住房套数查询证明</h3>
<@m.values ["qlrmc", "qlrzjh", "fwsl", "userName", "date"]/>
</body>
</html>
