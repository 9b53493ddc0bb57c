<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>移交单</title></head>
<body>
<h3>移交单</h3>
<@m.values ["gxYhYjdList", "img"]/>
</body>
</html>
