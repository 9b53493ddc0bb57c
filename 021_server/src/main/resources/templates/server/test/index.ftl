<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>创建项目</title></head>
<body>
<p>已按测试申请创建项目。</p>
</body>
</html>
