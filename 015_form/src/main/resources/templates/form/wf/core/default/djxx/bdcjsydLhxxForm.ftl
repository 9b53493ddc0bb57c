<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>建设用地使用权宗地附记</title></head>
<body>
<h3>建设用地使用权宗地附记</h3>
<p>地籍号: ${djh!}</p>
<p><a href="jsydsyqLhxx?djh=${(djh!)?url('UTF-8')}">附记信息</a> <a href="lpb?djh=${(djh!)?url('UTF-8')}">楼盘表</a></p>
</body>
</html>
