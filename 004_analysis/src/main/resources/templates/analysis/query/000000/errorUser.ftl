<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>报表</title>
</head>
<body>
<#if (cptname!) == "errorUser">
<h3>用户 ${user!} 无权查询</h3>
<#else>
<h3>报表 ${cptname!}</h3>
<p><a href="${reportUrl!}/ReportServer?reportlet=${cptname!}.cpt&bdcqzh=${bdcqzh!}">${cptname!}</a></p>
</#if>
</body>
</html>
