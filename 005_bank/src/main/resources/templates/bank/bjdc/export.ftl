<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>办件导出</title></head>
<body>
<h3>办件导出</h3>
<p>本次会话还没有查询过办件: 先查询(<a href="/bank/bjdc/bjdc">办件查询</a>)，或给出编号(逗号分隔)。</p>
<form action="/bank/bjdc/export" method="get">编号(逗号分隔) <input name="bh"> <button type="submit">导出</button></form>
</body>
</html>
