<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>表格示例</title>
</head>
<body>
<h3>表格示例</h3>
<table border="1">
    <thead><tr><th>权利人</th><th>证件号</th></tr></thead>
    <tbody></tbody>
</table>
</body>
</html>
