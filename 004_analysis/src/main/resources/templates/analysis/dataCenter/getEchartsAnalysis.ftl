<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>登记数据统计</title>
</head>
<body>
<h3>登记数据统计</h3>
<form method="get">
    <label>不动产单元号（多个以逗号分隔）<input name="djh" value="${(djh!'')}"></label>
    <button type="submit">统计</button>
</form>
<table border="1">
    <tr><th>不动产单元数</th><td id="bdcdys">${bdcdys!'0'}</td></tr>
    <tr><th>不动产证书数</th><td id="bdczsSum">${bdczsSum!'0'}</td></tr>
    <tr><th>不动产证明数</th><td id="bdczmSum">${bdczmSum!'0'}</td></tr>
    <tr><th>设定金额</th><td id="sjzje">${sjzje!'0'}</td></tr>
</table>
</body>
</html>
