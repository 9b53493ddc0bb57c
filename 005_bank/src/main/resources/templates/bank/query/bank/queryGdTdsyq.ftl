<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>土地证查询</title></head>
<body>
<h3>土地证查询</h3>
<@m.values ["proid", "lx", "bdcdjzmh", "tdzhList", "limitLength", "sysVersion"]/>
</body>
</html>
