<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>权利信息</title></head>
<body>
<h3>权利信息</h3>
<@m.values ["proid", "bdcqzh", "bdcdyh", "xmly", "bankname", "username", "cxrq", "bdcqzhs", "bdcFwCqxxList", "bdcTdCqxxList", "gdFwCqxxList", "gdTdCqxxList", "ygxxList", "closePrint"]/>
</body>
</html>
