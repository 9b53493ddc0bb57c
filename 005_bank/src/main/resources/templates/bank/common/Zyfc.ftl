<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>附件材料</title></head>
<body>
<h3>附件材料</h3>
<@m.values ["enable", "fileCenterUrl", "nodeId", "ywidAndDyid", "ywidAndZyid", "ywidAndYgid"]/>
</body>
</html>
