<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>合同密码管理</title></head>
<body>
<h3>合同密码管理</h3>
<p>预现售 ${yxs!} 审核状态 ${shzts!} 管理员 ${(isAdmin?c)!}</p>
<#list fcjyXjspfKfxmList![] as xm><p>项目 ${xm.xmmc!}</p></#list>
<form action="${chpcClientUrl!}/queryHtBa/getXjspfHtByPage" method="post">
    合同编号 <input name="htbh"> 坐落 <input name="htzl"> 审核状态 <input name="shzt"> 是否有效 <input name="sfyx">
    买受人 <input name="msr"> 证件号码 <input name="dbrzjhm"> 项目名称 <input name="xmmc">
    <input type="hidden" name="yxs" value="${yxs!}"> <input type="hidden" name="page" value="1"> <input type="hidden" name="rows" value="10">
    <button type="submit">查询</button>
</form>
</body>
</html>
