<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>不动产登记簿 ${title!}</title>
</head>
<body>
<h3>不动产登记簿 ${title!}</h3>
<p>登记簿 ${djbid!}（来源 ${ly!}），宗地图：${isHasZdt!}，宗地特征码 ${zdtzm!}</p>
<table border="1">
    <thead><tr><th>楼幢</th><th>名称</th><th>坐落</th></tr></thead>
    <tbody>
    <#list list as ljz>
        <tr><td>${ljz.id!}</td><td>${ljz.mc!}</td><td>${ljz.zl!}</td></tr>
    </#list>
    </tbody>
</table>
<p><a href="${analysisUrl!}/cxURI/bdcqldj/${djbid!}">权利登记</a></p>
</body>
</html>
