<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>附件</title></head>
<body>
<h3>附件</h3>
<@m.values ["fjUrl"]/>
</body>
</html>
