<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>房屋</title></head>
<body>
<h3>房屋 (过渡)</h3>
<p>项目: ${proid!} 类别: ${info!}</p>
<form method="post" action="saveGdxx">
    <input type="hidden" name="fwid" value="${gdFw.fwid!}"> 权利 <input name="qlid" value="${gdFw.qlid!}">
    坐落 <input name="fwzl" value="${gdFw.fwzl!}"> 自然幢号 <input name="zrzh" value="${gdFw.zrzh!}"> 房间号 <input name="fjh" value="${gdFw.fjh!}">
    建筑面积 <input name="jzmj" value="${gdFw.jzmj!}"> 规划用途 <input name="ghyt" value="${gdFw.ghyt!}"> 房屋结构 <input name="fwjg" value="${gdFw.fwjg!}">
    <button type="submit">保存</button>
</form>
<p>房屋用途: <#list fwytList![] as d>${d.mc!} </#list> 房屋结构: <#list fwjgList![] as d>${d.MC!} </#list></p>
</body>
</html>
