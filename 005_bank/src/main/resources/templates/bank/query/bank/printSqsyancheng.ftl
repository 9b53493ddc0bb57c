<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>不动产登记申请书</title></head>
<body>
<h3>不动产登记申请书</h3>
<@m.values ["bh", "ywlx", "sqsylywlx", "dataMap", "reYwrList"]/>
</body>
</html>
