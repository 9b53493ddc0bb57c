<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>房屋信息</title></head>
<body>
<h3>房屋信息</h3>
<table border="1">
    <tr><th>不动产单元号</th><td>${BDCDYH!}</td><th>房屋编码</th><td>${FWBM!}</td></tr>
    <tr><th>坐落</th><td>${ZL!}</td><th>规划用途</th><td>${GHYT!}</td></tr>
    <tr><th>房屋类型</th><td>${FWLX!}</td><th>房屋性质</th><td>${FWXZ!}</td></tr>
    <tr><th>房屋结构</th><td>${FWJG!}</td><th>单元号/房间号</th><td>${DYH!} ${FJH!}</td></tr>
    <tr><th>物理层数</th><td>${WLCS!}</td><th>所属宗地</th><td>${LSZD!}</td></tr>
    <tr><th>实测建筑面积</th><td>${SCJZMJ!}</td><th>实测套内建筑面积</th><td>${SCTNJZMJ!}</td></tr>
    <tr><th>实测分摊建筑面积</th><td>${SCFTJZMJ!}</td><th>预测建筑面积</th><td>${YCJZMJ!}</td></tr>
    <tr><th>独用土地面积</th><td>${DYTDMJ!}</td><th>分摊土地面积</th><td>${FTTDMJ!}</td></tr>
    <tr><th>土地使用权人</th><td>${QLRMC!}</td><th>证件号</th><td>${QLRZJH!}</td></tr>
</table>
</body>
</html>
