<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>导出</title></head>
<body>
<h3>导出</h3>
<@m.values []/>
<p>文件: ${(Request.FileDownLoadURL)!}</p>
</body>
</html>
