<#import "/bank/common/macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>预告抵押信息录入</title></head>
<body>
<h3>预告抵押信息录入</h3>
<@m.values ["bdcdyh", "bdcdybh", "bdcqzh", "zl", "qlrList", "ygList", "ydyList", "gyfsList", "djyyList", "djzxList", "dyqrAdd", "bankUrl", "sysVersion"]/>
</body>
</html>
