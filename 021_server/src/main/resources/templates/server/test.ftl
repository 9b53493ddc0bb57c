<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>收件材料</title></head>
<body>
<p>已按文件更新收件材料。</p>
</body>
</html>
