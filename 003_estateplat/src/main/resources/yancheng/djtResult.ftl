<#ftl output_format="XML">
<!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Strict//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd">
<#-- 一张图地籍图 (YztController.yztDjtxxExport): the parcel's values and its map -->
<html xmlns="http://www.w3.org/1999/xhtml">
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title>地籍图</title><style>body { font-family: "WenQuanYi Zen Hei", "Droid Sans Fallback"; }</style></head>
<body>
<h2>地籍图</h2>
<table border="1">
    <tr><td>宗地代码</td><td>${zddm!}</td><td>地籍号</td><td>${djh!}</td></tr>
    <tr><td>不动产单元号</td><td>${bdcdyh!}</td><td>宗地面积</td><td>${zdmj!}</td></tr>
    <tr><td>权利人</td><td>${qlrmc!}</td><td>坐落</td><td>${zl!}</td></tr>
</table>
<p><img src="${djtImageSrc!}" width="600" height="400"/></p>
<p>导出日期：${exportDate!}</p>
</body>
</html>
