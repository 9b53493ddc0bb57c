<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>关联宗地权利</title></head>
<body>
<h3>关联宗地权利</h3>
<p>项目: ${proid!} 工作流: ${wiid!} 不动产类型: ${bdclx!} 权利类型: ${qllx!}</p>
</body>
</html>
