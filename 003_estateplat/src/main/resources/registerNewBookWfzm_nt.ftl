<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Strict//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd">
<!-- 003_estateplat: Nantong's 无房证明 (QueryNtbtCqcxServiceImpl, PushNanTongYfWfPdfServiceImpl) -->
<html xmlns="http://www.w3.org/1999/xhtml">
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title>无房证明</title><style>body { font-family: "WenQuanYi Zen Hei", "Droid Sans Fallback"; }</style></head>
<body>
<h2>无房证明</h2>
<p>查询申请人: ${cxsqr!} 证件号: ${sfzh!}</p>
<p>查询范围: ${cxfw!} ${cxfwmc!}</p>
<table border="1">
    <tr><td>不动产权证号</td><td>坐落</td><td>房屋用途</td><td>土地用途</td></tr>
    <#if fwlist??><#list fwlist as fw><tr><td>${fw.bdcqzh!}</td><td>${fw.fwzl!}</td><td>${fw.fwyt!}</td><td>${fw.tdyt!}</td></tr></#list></#if>
</table>
<p>${message!}</p>
<p>查询时点: ${cxsd!}</p>
</body>
</html>
