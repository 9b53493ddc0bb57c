<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>土地</title></head>
<body>
<h3>土地 (过渡)</h3>
<p>类别: ${info!}</p>
<form method="post" action="saveGdxx">
    <input type="hidden" name="tdid" value="${gdTd.tdid!}">
    地籍号 <input name="djh" value="${gdTd.djh!}"> 坐落 <input name="zl" value="${gdTd.zl!}"> 用途 <input name="yt" value="${gdTd.yt!}">
    宗地面积 <input name="zdmj" value="${gdTd.zdmj!}"> 使用权类型 <input name="syqlx" value="${gdTd.syqlx!}">
    <button type="submit">保存</button>
</form>
</body>
</html>
