<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>户室列表</title></head>
<body>
<h3>户室列表</h3>
<p>户室 ${hids!} 类型 ${hType!}</p>
<form action="${chpcClientUrl!}/fcjyXjspfRght/initXxToRght" method="post">
    <input type="hidden" name="hids" value="${hids!}"> <button type="submit">签认购合同</button>
</form>
</body>
</html>
