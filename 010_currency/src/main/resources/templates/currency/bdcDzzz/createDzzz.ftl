<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>电子证照</title></head>
<body>
<h3>电子证照</h3>
<p>电子证照生成已提交</p>
</body>
</html>
