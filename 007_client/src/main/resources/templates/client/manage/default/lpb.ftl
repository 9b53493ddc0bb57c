<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>lpb</title></head>
<body>
<#function s v><#if v?is_boolean><#return v?c></#if><#if v?is_number><#return v?c></#if><#if v?is_date_like><#return v?string("yyyy-MM-dd")></#if><#if v?is_string><#return v></#if><#if v?is_enumerable><#return v?size + " 条"></#if><#return "✓"></#function>
<h3>楼盘表</h3>
<p>cyzt: <#if cyzt??>${s(cyzt)}</#if></p>
<p>disableLeft: <#if disableLeft??>${s(disableLeft)}</#if></p>
<p>djShow: <#if djShow??>${s(djShow)}</#if></p>
<p>dqxkzt: <#if dqxkzt??>${s(dqxkzt)}</#if></p>
<p>dycs: <#if dycs??>${s(dycs)}</#if></p>
<p>dys: <#if dys??>${s(dys)}</#if></p>
<p>extendRowsValue: <#if extendRowsValue??>${s(extendRowsValue)}</#if></p>
<p>fcjyXjspfJsgcghxkz: <#if fcjyXjspfJsgcghxkz??>${s(fcjyXjspfJsgcghxkz)}</#if></p>
<p>fcjyXjspfJsydghxkz: <#if fcjyXjspfJsydghxkz??>${s(fcjyXjspfJsydghxkz)}</#if></p>
<p>fcjyXjspfJsydpzs: <#if fcjyXjspfJsydpzs??>${s(fcjyXjspfJsydpzs)}</#if></p>
<p>fcjyXjspfJsydsyq: <#if fcjyXjspfJsydsyq??>${s(fcjyXjspfJsydsyq)}</#if></p>
<p>fcjyXjspfJzgcsgxkz: <#if fcjyXjspfJzgcsgxkz??>${s(fcjyXjspfJzgcsgxkz)}</#if></p>
<p>fcjyXjspfLjz: <#if fcjyXjspfLjz??>${s(fcjyXjspfLjz)}</#if></p>
<p>fcjyXjspfYxsxk: <#if fcjyXjspfYxsxk??>${s(fcjyXjspfYxsxk)}</#if></p>
<p>freezeEnable: <#if freezeEnable??>${s(freezeEnable)}</#if></p>
<p>hsxx: <#if hsxx??>${s(hsxx)}</#if></p>
<p>hsxxMap: <#if hsxxMap??>${s(hsxxMap)}</#if></p>
<p>hxjgList: <#if hxjgList??>${s(hxjgList)}</#if></p>
<p>isSc: <#if isSc??>${s(isSc)}</#if></p>
<p>lpbxx: <#if lpbxx??>${s(lpbxx)}</#if></p>
<p>lsMapList: <#if lsMapList??>${s(lsMapList)}</#if></p>
<p>maxlist: <#if maxlist??>${s(maxlist)}</#if></p>
<p>mcfjs: <#if mcfjs??>${s(mcfjs)}</#if></p>
<p>mcfjswidth: <#if mcfjswidth??>${s(mcfjswidth)}</#if></p>
<p>passQjDjztYz: <#if passQjDjztYz??>${s(passQjDjztYz)}</#if></p>
<p>sbjgShow: <#if sbjgShow??>${s(sbjgShow)}</#if></p>
<p>sumDy: <#if sumDy??>${s(sumDy)}</#if></p>
<p>totalJzmj: <#if totalJzmj??>${s(totalJzmj)}</#if></p>
<p>totalTs: <#if totalTs??>${s(totalTs)}</#if></p>
<p>xsMapList: <#if xsMapList??>${s(xsMapList)}</#if></p>
<p>yxsxkList: <#if yxsxkList??>${s(yxsxkList)}</#if></p>
<p>yxsxkid: <#if yxsxkid??>${s(yxsxkid)}</#if></p>
<p>yzxbzInfo: <#if yzxbzInfo??>${s(yzxbzInfo)}</#if></p>
<p>zts: <#if zts??>${s(zts)}</#if></p>
<p>zxMapList: <#if zxMapList??>${s(zxMapList)}</#if></p>
</body>
</html>
