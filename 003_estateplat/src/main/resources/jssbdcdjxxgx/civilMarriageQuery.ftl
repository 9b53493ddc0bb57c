<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Strict//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd">
<!-- the marriage record found for a holder, as a printed page (PdfMzbHydjxxcxServiceImpl) -->
<html xmlns="http://www.w3.org/1999/xhtml">
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title>婚姻登记信息查询</title></head>
<body>
<h2>婚姻登记信息查询</h2>
<p>查询人: ${name!} ${cert_num!}</p>
<table border="1">
    <tr><td>男方</td><td>${name_man!}</td><td>${cert_num_man!}</td><td>${birth_man!}</td><td>${nationManMc!(nation_man!"")}</td></tr>
    <tr><td>女方</td><td>${name_woman!}</td><td>${cert_num_woman!}</td><td>${birth_woman!}</td><td>${nationWomanMc!(nation_woman!"")}</td></tr>
    <tr><td>登记类型</td><td>${opTypeMc!(op_type!"")}</td><td>登记日期</td><td>${op_date!}</td><td>${dept_name!}</td></tr>
</table>
</body>
</html>
