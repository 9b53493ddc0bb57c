<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>不动产登记证明</title></head>
<body>
<h3>不动产登记证明</h3>
<@m.values ["bh", "dyr", "dyqr"]/>
<form action="/bank/query/bank/queryBdcdjzs" method="post">编号 <input name="bh"> 抵押人 <input name="dyr"> 抵押权人 <input name="dyqr"> <button type="submit">提交</button></form>
</body>
</html>
