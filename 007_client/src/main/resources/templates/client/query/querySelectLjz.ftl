<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>querySelectLjz</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>querySelectLjz</h3>
<p>xkid: <#if xkid??>${s(xkid)}</#if></p>
<p>addLiz: <#if addLiz??>${s(addLiz)}</#if></p>
<p>ysc: <#if ysc??>${s(ysc)}</#if></p>
<p>chpeEnable: <#if chpeEnable??>${s(chpeEnable)}</#if></p>
<p>cyzt: <#if cyzt??>${s(cyzt)}</#if></p>
<form action="${chpcClientUrl!}/queryLpb/getLjzByPage" method="post"> page <input name="page"> rows <input name="rows"> lszd <input name="lszd"> fwmc <input name="fwmc"> zrzh <input name="zrzh"> zldz <input name="zldz"> dh <input name="dh"> xmid <input name="xmid"> fdckfqybh <input name="fdckfqybh"> <button type="submit">getLjzByPage</button></form>
<form action="${chpcClientUrl!}/queryLpb/getJyLjzByPage" method="post"> page <input name="page"> rows <input name="rows"> lszd <input name="lszd"> zldz <input name="zldz"> ljzh <input name="ljzh"> ysc <input name="ysc"> fwmc <input name="fwmc"> dh <input name="dh"> cyzt <input name="cyzt"> xmid <input name="xmid"> xkid <input name="xkid"> <button type="submit">getJyLjzByPage</button></form>
<form action="${chpcClientUrl!}/queryLpb/querySelectLjzByPage" method="post"> page <input name="page"> rows <input name="rows"> zldz <input name="zldz"> ysc <input name="ysc"> sfkfs <input name="sfkfs"> fwmc <input name="fwmc"> dh <input name="dh"> <button type="submit">querySelectLjzByPage</button></form>
<form action="${chpcClientUrl!}/queryLpb/getCkLjzByPage" method="post"> page <input name="page"> rows <input name="rows"> ljzids <input name="ljzids"> <button type="submit">getCkLjzByPage</button></form>
<form action="${chpcClientUrl!}/queryLpb/getTddyCfzt" method="post"> ljzid <input name="ljzid"> <button type="submit">getTddyCfzt</button></form>
<form action="${chpcClientUrl!}/queryLpb/synchroLpbYxsxk" method="post"> ljzId <input name="ljzId"> xkid <input name="xkid"> <button type="submit">synchroLpbYxsxk</button></form>
<form action="${chpcClientUrl!}/queryLpb/synchroLpb" method="post"> ljzIds <input name="ljzIds"> xkid <input name="xkid"> <button type="submit">synchroLpb</button></form>
<form action="${chpcClientUrl!}/queryLpb/getJgjd" method="post"> ljzId <input name="ljzId"> <button type="submit">getJgjd</button></form>
<form action="${chpcClientUrl!}/queryLpb/saveLjz" method="post"> <button type="submit">saveLjz</button></form>
<form action="${chpcClientUrl!}/queryLpb/updateHxx" method="post"> hidsStr <input name="hidsStr"> val <input name="val"> valName <input name="valName"> sbjgm <input name="sbjgm"> sbjgt <input name="sbjgt"> fwdjxx <input name="fwdjxx"> fwdjsx <input name="fwdjsx"> fwzjxx <input name="fwzjxx"> fwzjsx <input name="fwzjsx"> <button type="submit">updateHxx</button></form>
<form action="${chpcClientUrl!}/queryLpb/checkSbjgForKd" method="post"> hidsStr <input name="hidsStr"> val <input name="val"> valName <input name="valName"> sbjgm <input name="sbjgm"> sbjgt <input name="sbjgt"> <button type="submit">checkSbjgForKd</button></form>
<form action="${chpcClientUrl!}/queryLpb/checkUpdataLjz" method="post"> ljzid <input name="ljzid"> ljzids <input name="ljzids"> <button type="submit">checkUpdataLjz</button></form>
<form action="${chpcClientUrl!}/queryLpb/distributionKfs" method="post"> ljzids <input name="ljzids"> qybh <input name="qybh"> <button type="submit">distributionKfs</button></form>
<form action="${chpcClientUrl!}/queryLpb/ljzQxfpKfs" method="post"> ljzids <input name="ljzids"> qybh <input name="qybh"> <button type="submit">ljzQxfpKfs</button></form>
<form action="${chpcClientUrl!}/queryLpb/ljzSffpKfs" method="post"> ljzids <input name="ljzids"> qybh <input name="qybh"> <button type="submit">ljzSffpKfs</button></form>
<form action="${chpcClientUrl!}/queryLpb/getFwMmhtForWh" method="post"> bdcdyh <input name="bdcdyh"> hid <input name="hid"> <button type="submit">getFwMmhtForWh</button></form>
<form action="${chpcClientUrl!}/queryLpb/getFwMmht" method="post"> bdcdyh <input name="bdcdyh"> <button type="submit">getFwMmht</button></form>
<form action="${chpcClientUrl!}/queryLpb/checkZjjgByLjzids" method="post"> ljzids <input name="ljzids"> <button type="submit">checkZjjgByLjzids</button></form>
<form action="${chpcClientUrl!}/queryLpb/gltdz" method="post"> ljzid <input name="ljzid"> <button type="submit">gltdz</button></form>
<form action="${chpcClientUrl!}/queryLpb/checkKfsIFDistr" method="post"> ljzids <input name="ljzids"> <button type="submit">checkKfsIFDistr</button></form>
<form action="${chpcClientUrl!}/queryLpb/checkXkzDate" method="post"> xkid <input name="xkid"> <button type="submit">checkXkzDate</button></form>
<form action="${chpcClientUrl!}/queryLpb/queryKfsqy" method="post"> ljzid <input name="ljzid"> <button type="submit">queryKfsqy</button></form>
<form action="${chpcClientUrl!}/queryLpb/sfYsc" method="post"> ljzid <input name="ljzid"> <button type="submit">sfYsc</button></form>
<form action="${chpcClientUrl!}/queryLpb/getQyByPage" method="post"> page <input name="page"> rows <input name="rows"> qymc <input name="qymc"> <button type="submit">getQyByPage</button></form>
<form action="${chpcClientUrl!}/queryLpb/cancelFpkfs" method="post"> ljzids <input name="ljzids"> <button type="submit">cancelFpkfs</button></form>
<form action="${chpcClientUrl!}/queryLpb/queryProjectManageRz" method="post"> fwmc <input name="fwmc"> zldz <input name="zldz"> dh <input name="dh"> <button type="submit">queryProjectManageRz</button></form>
<form action="${chpcClientUrl!}/queryLpb/updateSfdj" method="post"> hidsStr <input name="hidsStr"> sfdj <input name="sfdj"> <button type="submit">updateSfdj</button></form>
<form action="${chpcClientUrl!}/queryLpb/checkExistLsMmht" method="post"> hidsStr <input name="hidsStr"> <button type="submit">checkExistLsMmht</button></form>
<form action="${chpcClientUrl!}/queryLpb/queryLjzByXkid" method="post"> xkid <input name="xkid"> <button type="submit">queryLjzByXkid</button></form>
<form action="${chpcClientUrl!}/queryLpb/updateLjzxx" method="post"> ljzid <input name="ljzid"> <button type="submit">updateLjzxx</button></form>
<form action="${chpcClientUrl!}/queryLpb/getSbjg" method="post"> hidsStr <input name="hidsStr"> <button type="submit">getSbjg</button></form>
</body>
</html>
