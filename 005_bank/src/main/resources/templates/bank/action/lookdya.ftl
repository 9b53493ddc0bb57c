<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>查看抵押信息</title></head>
<body>
<h3>查看抵押信息</h3>
<@m.values ["ywxxLsh", "id", "lrxxList", "zwrList", "gxYhCqxxVO", "qlrgyfs"]/>
</body>
</html>
