<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>互联网申请</title></head>
<body>
<h3>互联网申请</h3>
<@m.values ["gyfsList", "dwdmList", "area", "fsssxx_show_enable", "requireFieldList", "requireFieldListTd", "requireListBt"]/>
<form action="/bank/wwsq/queryHlwsq" method="post">条件(JSON) <input name="json"> <button type="submit">提交</button></form>
<form action="/bank/wwsq/getZydyLrxx" method="post">项目ID <input name="xmid"> <button type="submit">录入信息</button></form>
</body>
</html>
