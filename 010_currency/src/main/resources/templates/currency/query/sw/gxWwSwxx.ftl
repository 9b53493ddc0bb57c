<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>缴税信息</title></head>
<body>
<h3>缴税信息</h3>
<p>受理编号 ${slbh!} 税款状态 ${swzt!} 录入人 ${userName!} ${organ!} 日期 ${cjsj?string("yyyy-MM-dd")}</p>
<p>权利人 <#list gxWwSqxxQlrList as qlr>${qlr.qlrmc!} </#list> 义务人 <#list gxWwSqxxYwrList as ywr>${ywr.qlrmc!} </#list></p>
<#list [{"bz": "0", "mc": "转让方", "swxx": zrfGxWwSwxx, "mx": zrfGxWwSwmxList}, {"bz": "1", "mc": "承受方", "swxx": csfGxWwSwxx, "mx": csfGxWwSwmxList}] as side>
<form action="swxx/saveSwxx" method="post">
<h4>${side.mc}</h4>
<input type="hidden" name="swid" value="${side.swxx.swid!}"> <input type="hidden" name="zrfcsfbz" value="${side.bz}">
<input type="hidden" name="userid" value="${userid!}"> <input type="hidden" name="xmid" value="${xmid!}"> <input type="hidden" name="sqxxid" value="${sqxxid!}">
合同编号 <input name="htbh" value="${side.swxx.htbh!}"> 受理编号 <input name="slbh" value="${side.swxx.slbh!slbh!}"> 纳税人 <input name="nsrmc" value="${side.swxx.nsrmc!}">
凭证种类 <select name="pzzldm"><#list pzzlZdList as zd><option value="${zd.dm!}">${zd.mc!}</option></#list></select>
凭证字轨 <select name="pzzgdm"><#list pzzgZdList as zd><option value="${zd.dm!}">${zd.mc!}</option></#list></select>
主管税务所(科、分局) <select name="zgswskfjdm"><#list zgswskfjZdList as zd><option value="${zd.dm!}">${zd.mc!}</option></#list></select>
征收税务机关 <select name="zsswjgdm"><#list zsswjgZdList as zd><option value="${zd.dm!}">${zd.mc!}</option></#list></select>
税款所属税务机关 <select name="skssswjgdm"><#list skssswjgZdList as zd><option value="${zd.dm!}">${zd.mc!}</option></#list></select>
<p>明细 (gxWwSwmxList: [{swmxid, swid, zsxmdm, zspmdm, zszmdm, sjje}], 征收项目 <#list zsxmZdList as zd>${zd.dm!}=${zd.mc!} </#list>)</p>
<textarea name="gxWwSwmxList">[<#list side.mx as mx>{"swmxid": "${mx.swmxid!}", "swid": "${mx.swid!}", "zsxmdm": "${mx.zsxmdm!}", "sjje": "${mx.sjje!}"}<#sep>,</#list>]</textarea>
<button type="submit">保存</button>
</form>
</#list>
</body>
</html>
