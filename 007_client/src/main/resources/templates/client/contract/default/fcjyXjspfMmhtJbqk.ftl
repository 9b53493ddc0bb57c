<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>fcjyXjspfMmhtJbqk</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>fcjyXjspfMmhtJbqk</h3>
<p>ljzfwjg: <#if ljzfwjg??>${s(ljzfwjg)}</#if></p>
<p>shzt: <#if shzt??>${s(shzt)}</#if></p>
<p>xmmc: <#if xmmc??>${s(xmmc)}</#if></p>
<p>htzl: <#if htzl??>${s(htzl)}</#if></p>
<p>mbid: <#if mbid??>${s(mbid)}</#if></p>
<p>ghytList: <#if ghytList??>${s(ghytList)}</#if></p>
<p>fwlxList: <#if fwlxList??>${s(fwlxList)}</#if></p>
<p>fwytList: <#if fwytList??>${s(fwytList)}</#if></p>
<p>fwjgList: <#if fwjgList??>${s(fwjgList)}</#if></p>
<p>jzlxList: <#if jzlxList??>${s(jzlxList)}</#if></p>
<p>qlxzList: <#if qlxzList??>${s(qlxzList)}</#if></p>
<p>tdytList: <#if tdytList??>${s(tdytList)}</#if></p>
<p>chytList: <#if chytList??>${s(chytList)}</#if></p>
<p>jffsList: <#if jffsList??>${s(jffsList)}</#if></p>
<p>dyqkly: <#if dyqkly??>${s(dyqkly)}</#if></p>
<p>dyrly: <#if dyrly??>${s(dyrly)}</#if></p>
<p>dylxly: <#if dylxly??>${s(dylxly)}</#if></p>
<p>dyqrly: <#if dyqrly??>${s(dyqrly)}</#if></p>
<p>djjgly: <#if djjgly??>${s(djjgly)}</#if></p>
<p>djrqly: <#if djrqly??>${s(djrqly)}</#if></p>
<p>zwlxksqxly: <#if zwlxksqxly??>${s(zwlxksqxly)}</#if></p>
<p>zwlxjsqxly: <#if zwlxjsqxly??>${s(zwlxjsqxly)}</#if></p>
<p>fwxxList: <#if fwxxList??>${s(fwxxList)}</#if></p>
<p>fwfsssList: <#if fwfsssList??>${s(fwfsssList)}</#if></p>
<p>fcjyXjspfMmhtFwxx: <#if fcjyXjspfMmhtFwxx??>${s(fcjyXjspfMmhtFwxx)}</#if></p>
<#include "/client/common/fields.ftl">
<form action="${chpcClientUrl!}/fcjyXjspfMmhtJbqk/saveJbqk" method="post"> <input type="hidden" name="mbid" value="${mbid!}">
    <@fields o=fcjyXjspfMmhtJbqk!{} names=["qkid", "htid"] hidden=true/>
    <@fields o=fcjyXjspfMmhtJbqk!{} names=["qlxz", "tdsyqmj", "tdsyzzrq", "dyly", "ycjzmj", "yctnjzmj", "ysdjjg"]/>
    <button type="submit">saveJbqk</button></form>
<form action="${chpcClientUrl!}/fcjyXjspfMmhtJbqk/saveDsqfwxx" method="post"> htid <input name="htid"> dsqbdcdyh <input name="dsqbdcdyh"> cg <input name="cg"> <button type="submit">saveDsqfwxx</button></form>
<form action="${chpcClientUrl!}/fcjyXjspfMmhtJbqk/saveMmhtFwxx" method="post"> s <input name="s"> a <input name="a"> <button type="submit">saveMmhtFwxx</button></form>
<form action="${chpcClientUrl!}/fcjyXjspfMmhtJbqk/reloadQjxx" method="post"> htid <input name="htid"> <button type="submit">reloadQjxx</button></form>
<form action="${chpcClientUrl!}/fcjyXjspfMmhtJbqk/selectTdyt" method="post"> tdyt <input name="tdyt"> htid <input name="htid"> <button type="submit">selectTdyt</button></form>
</body>
</html>
