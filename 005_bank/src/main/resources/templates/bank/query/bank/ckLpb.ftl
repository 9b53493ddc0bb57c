<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>楼盘表</title></head>
<body>
<h3>楼盘表</h3>
<@m.values ["lpbxx", "hsxxMap", "dys", "sumDy", "isSc", "djh", "dycs", "colorMap", "cqColorMap", "isCk", "lpbInfoVisible", "bankUrl"]/>
</body>
</html>
