<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>收件单</title></head>
<body>
<h3>收件单 ${bdcdjlx!}</h3>
<form method="post" action="bdcdjSjdxxMulti/saveSlxxForAll">
    <input type="hidden" name="proid" value="${proid!}"> <input type="hidden" name="wiid" value="${wiid!}">
    <input type="hidden" name="sjxxid" value="${(bdcSjxx.sjxxid)!}"> <input type="hidden" name="spxxid" value="${(bdcSpxx.spxxid)!}">
    <p>项目编号: ${(bdcXm.bh)!} 登记子项: ${djzxdm!} 收件材料: ${sjxxNum!}份 坐落: ${(bdcSpxx.zl)!}</p>
    收件人 <input name="sjr" value="${(bdcSjxx.sjr)!}"> 收件日期 <input name="sjdsjrq" value="${sjrq!}">
    登记原因 <input name="djyy" value="${(bdcXm.djyy)!}"> 办理时限 <input name="blsx" value="${(bdcXm.lzqx)!}">
    备注 <input name="bz" value="${(bdcXm.bz)!}"> <input type="hidden" name="s">
    <button type="submit">保存</button>
</form>
<table border="1">
    <tr><th>序号</th><th>材料名称</th><th>材料类型</th><th>份数</th></tr>
    <#list sjclList![] as cl><tr><td>${cl.XH!}</td><td>${cl.CLMC!}</td><td>${cl.CLLX!}</td><td>${cl.FS!}</td></tr></#list>
</table>
<p>权利人: <#list bdcQlrList![] as qlr>${qlr.qlrmc!}<#sep>、</#list></p>
<#if isDydj>
<p>银行: <#list yhList![] as yh>${yh.yhmc!}<#sep>、</#list></p>
</#if>
</body>
</html>
