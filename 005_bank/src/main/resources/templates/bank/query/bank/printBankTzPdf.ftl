<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>银行查询台账</title></head>
<body>
<h3>银行查询台账</h3>
<@m.values ["BH", "CXR", "CXSJ", "dataList"]/>
</body>
</html>
