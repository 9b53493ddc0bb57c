<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>${pageTitle!}</title></head>
<body>
<h3>${pageTitle!}</h3>
<form method="post" action="bdcdjSqsxxMulti/saveBdcSqsxx">
    <input type="hidden" name="proid" value="${(bdcXm.proid)!}"> <input type="hidden" name="qllx" value="${(bdcXm.qllx)!}">
    <input type="hidden" name="djlx" value="${(bdcXm.djlx)!}"> <input type="hidden" name="spxxid" value="${(bdcSpxx.spxxid)!}">
    <input type="hidden" name="qlid" value="${(bdcDyaq.qlid)!}"> <input type="hidden" name="s">
    <p>项目编号: ${(bdcXm.bh)!} 坐落: ${(bdcSpxx.zl)!} 面积: ${(bdcSpxx.mj)!} ${mjdw!}</p>
    <p>抵押权人: <#list bdcQlrList![] as qlr>${qlr.qlrmc!}<#sep>、</#list> 抵押人: <#list bdcYwrList![] as ywr>${ywr.qlrmc!}<#sep>、</#list></p>
    被担保债权数额 <input name="bdbzzqse" value="${(bdcDyaq.bdbzzqse?c)!}">
    债务履行期限 <input name="zwlxksqx" value="${zwlxksqx!}"> 至 <input name="zwlxjsqx" value="${zwlxjsqx!}">
    <p>银行: <#list yhList![] as yh>${yh.yhmc!}<#sep>、</#list></p>
    <button type="submit">保存</button>
</form>
</body>
</html>
