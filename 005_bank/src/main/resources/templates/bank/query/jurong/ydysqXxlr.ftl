<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>抵押申请信息录入</title></head>
<body>
<h3>抵押申请信息录入</h3>
<@m.values ["bdcdyh", "bdcqzh", "cqzh", "fczh", "tdzh", "xmly", "zl", "qlrList", "gyfsList", "djyyList", "djzxList", "dwdm", "sysVersion"]/>
</body>
</html>
