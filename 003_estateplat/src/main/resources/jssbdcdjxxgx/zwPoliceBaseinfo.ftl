<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Strict//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd">
<!-- the population base's record of a holder, as a printed page (PdfZwPoliceBaseinfoServiceImpl) -->
<html xmlns="http://www.w3.org/1999/xhtml">
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title>人口库基准信息查询</title></head>
<body>
<h2>人口库基准信息查询</h2>
<table border="1">
    <tr><td>姓名</td><td>${xm!}</td><td>${xmPpdMc!}</td></tr>
    <tr><td>公民身份号码</td><td>${gmsfzh!}</td><td>${gmsfzhPpdMc!}</td></tr>
    <tr><td>性别</td><td>${xbmc!}</td><td>出生日期</td><td>${csrq!}</td></tr>
    <tr><td>民族</td><td>${mzMc!(mzdm!"")}</td><td>出生地</td><td>${csdGjdqmMc!(csd_gjdqm!"")} ${csd_ssxdqm!}</td></tr>
    <tr><td>人口状态</td><td>${swbsMc!}</td></tr>
</table>
</body>
</html>
