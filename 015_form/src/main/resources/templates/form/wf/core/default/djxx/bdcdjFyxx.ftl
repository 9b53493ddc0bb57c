<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>${titleName!}房屋附页</title></head>
<body>
<h3>${titleName!}房屋附页</h3>
<p>项目编号: ${(bdcXm.bh)!} 坐落: ${(bdcSpxx.zl)!} 不动产单元号: ${(bdcSpxx.bdcdyh)!}</p>
<table border="1">
    <tr><th>幢号</th><th>房号</th><th>结构</th><th>建成年份</th><th>所在层</th><th>总层数</th><th>建筑面积</th><th>房屋用途</th><th>备注</th></tr>
    <#list resultMapList![] as fw>
    <tr><td>${fw.ZH!}</td><td>${fw.FH!}</td><td>${fw.JG!}</td><td>${fw.NF!}</td><td>${fw.SZC!}</td><td>${fw.ZCS!}</td><td>${fw.JZMJ!}</td><td>${fw.FWYT!}</td><td>${fw.BZ!}</td></tr>
    </#list>
</table>
</body>
</html>
