<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>抵押查询</title></head>
<body>
<h3>抵押查询</h3>
<@m.values ["bankList", "gyfsList", "version", "sqmd", "nolimitBdcqz", "dyazx_enable", "pptdz", "dlrxs", "fddbrxs", "report_url"]/>
<form action="/bank/query/bank/queryZmh" method="post">条件(JSON) <input name="json"> <button type="submit">查询证明号</button></form>
<form action="/bank/query/bank/dyaqxx" method="post">项目(JSON: {"proids":[...]}) <input name="json"> <button type="submit">抵押信息</button></form>
</body>
</html>
