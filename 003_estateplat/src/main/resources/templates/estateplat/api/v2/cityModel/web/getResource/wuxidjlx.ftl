<#-- 003_estateplat: Wuxi's registration types (CityController.getWuxiDjlx, whose answer is rendered as this page) -->
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>登记类型</title></head>
<body>
<p>code: ${(responseMainEntity.head.code)!}</p>
<ul>
<#list (responseMainEntity.data.model.result)![] as djlx>
    <li>${djlx}</li>
</#list>
</ul>
</body>
</html>
