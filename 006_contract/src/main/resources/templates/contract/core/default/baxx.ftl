<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>备案信息</title></head>
<body>
<h3>备案信息</h3>
<form action="/contract/htbaSpf/saveHtbaxx" method="post">
    <input type="hidden" name="baid" value="${htbaSpf.baid!(baid!"")}">
    <input type="hidden" name="fwid" value="${htbaSpf.fwid!}"> <input type="hidden" name="fwbm" value="${htbaSpf.fwbm!}">
    <input type="hidden" name="bdcdyh" value="${htbaSpf.bdcdyh!}"> <input type="hidden" name="sfsc" value="${htbaSpf.sfsc!}">
    <input type="hidden" name="barid" value="${htbaSpf.barid!}"> <input type="hidden" name="bazt" value="${htbaSpf.bazt!}">
    受理编号 <input name="slbh" value="${htbaSpf.slbh!}"> 合同编号 <input name="htbh" value="${htbaSpf.htbh!}"><br>
    成交价 <input name="cjj" value="${(htbaSpf.cjj?c)!}">
    付款方式 <select name="fkfs"><option value=""></option>
    <#list htbaZdFkfsList as fkfs><option value="${fkfs.dm}"<#if fkfs.dm == (htbaSpf.fkfs!'')> selected</#if>>${fkfs.mc!}</option></#list>
    </select><br>
    签订日期 <input name="qdrq" value="${qdrq!}"> 备案日期 <input name="barq" value="${barq!}">
    备案人 <input name="barmc" value="${htbaSpf.barmc!}"><br>
    房屋座落 <input name="fwzl" value="${htbaSpf.fwzl!}" size="60"><br>
    备注 <textarea name="bz">${htbaSpf.bz!}</textarea><br>
    权利人(JSON: qlrid, qlrmc, zjlx, zjh, lxdh) <textarea name="qlrJson" cols="80"></textarea>
    <button type="submit">保存</button>
</form>
<h4>权利人</h4>
<table border="1">
    <tr><th>qlrid</th><th>名称</th><th>证件类型</th><th>证件号</th><th>联系电话</th><th></th></tr>
    <#list htbaQlrList as qlr>
    <tr><td>${qlr.qlrid!}</td><td>${qlr.qlrmc!}</td>
        <td><#list zjlxList as zjlx><#if zjlx.dm == (qlr.zjlx!'')>${zjlx.mc!}</#if></#list>${qlr.zjlx!}</td>
        <td>${qlr.zjh!}</td><td>${qlr.lxdh!}</td>
        <td><form action="/contract/htbaSpf/delBdcQlr" method="post"><input type="hidden" name="qlrid" value="${qlr.qlrid!}"><button type="submit">删除</button></form></td></tr>
    </#list>
</table>
<h4>房屋 (${djsjFwLjz.fwmc!} ${djsjFwLjz.zldz!})</h4>
<table border="1">
    <tr><th>房屋ID</th><th>不动产单元号</th><th>房屋编码</th><th>座落</th><th>房号</th><th>规划用途</th></tr>
    <#list djsjFwHsList as hs>
    <tr><td>${hs.fwHsIndex!}</td><td>${hs.bdcdyh!}</td><td>${hs.fwbm!}</td><td>${hs.zl!}</td><td>${hs.fjh!}</td>
        <td><#list ghytList as ghyt><#if ghyt.dm == (hs.ghyt!'')>${ghyt.mc!}</#if></#list></td></tr>
    </#list>
</table>
<p>房屋结构: <#list fwjgList as fwjg>${fwjg.dm}=${fwjg.mc!} </#list></p>
<form action="/contract/htbaSpf/delCheck" method="post"><input type="hidden" name="baid" value="${baid!}"><button type="submit">注销检查</button></form>
<form action="/contract/htbaSpf/delHtba" method="post"><input type="hidden" name="baid" value="${baid!}"><button type="submit">注销备案</button></form>
<a href="/contract/hsxx?baid=${baid!}">添加房屋</a>
</body>
</html>
