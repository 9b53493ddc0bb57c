<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>银行端首页</title></head>
<body>
<h3>银行端首页</h3>
<@m.values ["sysVersion", "userName", "isShowSy", "basePath"]/>
<p><a href="/bank/query/bank/dyaq">抵押查询</a></p>
<p><a href="/bank/query/bank/cqz">产权查询</a></p>
<p><a href="/bank/query/bankgjj/queryGjj">公积金批量查询</a></p>
<p><a href="/bank/bjdc/bjdc">办件导出</a></p>
<p><a href="/bank/bjdc/djbjdc">登记办件导出</a></p>
<p><a href="/bank/wwsq/query">互联网申请</a></p>
<p><a href="/bank/log/index">日志</a></p>
<p><a href="/bank/user">用户与银行</a></p>
</body>
</html>
