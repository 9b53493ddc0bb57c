<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>发证记录</title></head>
<body>
<h3>发证记录</h3>
<form method="post" action="bdcdjFzjl/saveFzjl">
    <input type="hidden" name="proid" value="${proid!}"> <input type="hidden" name="wiid" value="${(bdcXm.wiid)!}">
    <input type="hidden" name="zsid" value="${(bdcFzjlList.ZSID)!}">
    <p>权利人: ${qlr!} 坐落: ${zl!}</p>
    不动产权证号 <input name="bdcqzh" value="${(bdcFzjlList.BDCQZH)!}">
    证书编号 <input name="bh" value="${(bdcFzjlList.BH)!}">
    缮证人 <input name="szr" value="${szr!}">
    发证人 <input name="fzr" value="${fzr!}">
    领证人 <input name="lzr" value="${lzr!}">
    领证人证件号 <input name="lzrzjh" value="${(bdcFzjlList.LZRZJH)!}">
    领证人证件类型 <select name="lzrzjzl"><#list bdcZdZjlxList![] as zjlx><option value="${zjlx.dm!}">${zjlx.mc!}</option></#list></select>
    备注 <input name="bz" value="${bz!}">
    <button type="submit">保存</button>
</form>
</body>
</html>
