<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>电子证照查询</title></head>
<body>
<h3>电子证照查询</h3>
<@m.values ["bankList", "version", "sqmd", "nolimitBdcqz", "dyazx_enable", "pptdz"]/>
<form action="/bank/query/bank/ckDzzm" method="post">项目ID <input name="proid"> <button type="submit">提交</button></form>
</body>
</html>
