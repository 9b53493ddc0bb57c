<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>抵押申请信息录入</title></head>
<body>
<h3>抵押申请信息录入</h3>
<@m.values ["bdcdyh", "bdcqzh", "cqzh", "fczh", "tdzh", "fdtdzh", "xmly", "zl", "dywzl", "jzmj", "tdmj", "fwmj", "qlrList", "gyfsList", "djyyList", "djzxList", "dwdm", "ygdjzmh", "ywlxpd", "requireFieldList", "requireFieldListTd", "requireListBt", "sysVersion"]/>
</body>
</html>
