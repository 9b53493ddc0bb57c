<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>登记回执单</title></head>
<body>
<h3>登记回执单</h3>
<@m.values ["dataMap"]/>
</body>
</html>
