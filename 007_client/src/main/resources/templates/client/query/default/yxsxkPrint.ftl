<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>yxsxkPrint</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>yxsxkPrint</h3>
<p>dataMap: <#if dataMap??>${s(dataMap)}</#if></p>
<form action="${chpcClientUrl!}/queryYxsxk/checkHifCreateHt" method="post"> xkid <input name="xkid"> hids <input name="hids"> <button type="submit">checkHifCreateHt</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/checkCanXgDzf" method="post"> xkid <input name="xkid"> hids <input name="hids"> <button type="submit">checkCanXgDzf</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/printYxsxk" method="post"> xkid <input name="xkid"> <button type="submit">printYxsxk</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/selectXm" method="post"> xkid <input name="xkid"> xmid <input name="xmid"> <button type="submit">selectXm</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/selectWhXm" method="post"> xkid <input name="xkid"> xmid <input name="xmid"> <button type="submit">selectWhXm</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/qxglYsxk" method="post"> xkid <input name="xkid"> ljzid <input name="ljzid"> <button type="submit">qxglYsxk</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/qxHXkGl" method="post"> hids <input name="hids"> xkid <input name="xkid"> <button type="submit">qxHXkGl</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/checkHxxList" method="post"> hids <input name="hids"> xkid <input name="xkid"> <button type="submit">checkHxxList</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/checkLjzXm" method="post"> ljzid <input name="ljzid"> xkid <input name="xkid"> <button type="submit">checkLjzXm</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/selectLjzList" method="post"> ljzidsStr <input name="ljzidsStr"> xkid <input name="xkid"> addLiz <input name="addLiz"> newLjz <input name="newLjz"> wxzhLjzidstr <input name="wxzhLjzidstr"> <button type="submit">selectLjzList</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/queryYxsxkByXkid" method="post"> xkid <input name="xkid"> <button type="submit">queryYxsxkByXkid</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/clearLjzHXmGl" method="post"> xkid <input name="xkid"> ljzid <input name="ljzid"> <button type="submit">clearLjzHXmGl</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/applyYzxByljzid" method="post"> xkid <input name="xkid"> <button type="submit">yzxByljzid</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/getDtYzxbz" method="post"> xkid <input name="xkid"> <button type="submit">getDtYzxbz</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/checkYxsxkIfdj" method="post"> xkid <input name="xkid"> <button type="submit">checkYxsxkIfdj</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/ljyzx" method="post"> xkid <input name="xkid"> <button type="submit">ljyzx</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/saveBz" method="post"> xkid <input name="xkid"> bz <input name="bz"> <button type="submit">saveBz</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/checkHasWbaHt" method="post"> xkid <input name="xkid"> <button type="submit">checkHasWbaHt</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/selectKfs" method="post"> xkid <input name="xkid"> qybh <input name="qybh"> <button type="submit">selectKfs</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/saveLsSbjg" method="post"> xkid <input name="xkid"> <button type="submit">saveLsSbjg</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/saveHsSbjg" method="post"> s <input name="s"> <button type="submit">saveHsSbjg</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/delLjzByHid" method="post"> s <input name="s"> xkid <input name="xkid"> <button type="submit">delLjzByHid</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/qxbgSbjg" method="post"> xkid <input name="xkid"> <button type="submit">qxbgSbjg</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/deleteDateByXkidAndLjz" method="post"> xkid <input name="xkid"> <button type="submit">deleteDateByXkidAndLjz</button></form>
<form action="${chpcClientUrl!}/queryYxsxk/updateXkSbjg" method="post"> xkid <input name="xkid"> fwdjxx <input name="fwdjxx"> fwdjsx <input name="fwdjsx"> fwzjxx <input name="fwzjxx"> fwzjsx <input name="fwzjsx"> <button type="submit">updateXkSbjg</button></form>
</body>
</html>
