<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>过渡权利信息</title></head>
<body>
<h3>过渡权利信息</h3>
<p>项目: ${proid!} 不动产类型: ${bdclx!} 编辑: ${editFlag!} 页签: <#list gdTabOrderList![] as tab>${tab} </#list> (${gdTabOrder!}) 加载: ${gdTabLoadData!}</p>
<p>房屋: ${fwid!} 土地: ${tdid!} 不动产: ${bdcid!} 土地权利: ${tdqlid!}</p>
<p>权利: ${qlid!} 表单: ${cpt!}</p>
<p>可选权利: <#list (qlSelect!{})?keys as key><a href="${key}?proid=${proid!}">${qlSelect[key]}</a> </#list></p>
</body>
</html>
