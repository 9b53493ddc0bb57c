<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>从业主体</title></head>
<body>
<h3>从业主体</h3>
<ul>
<#list ["selectCyzt/cyqyList", "selectCyzt/cyryList", "selectCyzt/shcyqyList", "queryZs/qyzsList", "fcjyCyztNjjl/cyqynjList", "fcjyCyztXyjl/qyxyList", "fcjyCyztRz/rzList", "createCyztCl/fjclpzxx"] as p>
    <li><a href="/subject/${p}">${p}</a></li>
</#list>
</ul>
<p>${platformUrl!} ${sysVersion!}</p>
</body>
</html>
