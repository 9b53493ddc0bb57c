<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>不动产结构分析</title>
</head>
<body>
<h3>不动产结构分析</h3>
<p>分析: ${analysisUrl!} 报表: ${reportUrl!} 平台: ${platformUrl!}</p>
<form method="get" action="analysis/getZslBytjx">
    <label>统计项 <select name="tjlx"><option value="zstype">证书类型</option><option value="qllx">权利类型</option></select></label>
    <label>统计值 <input name="param" value="all"></label> <label>年份 <input name="year"></label>
    <label>季度 <input name="jd"></label> <label>月份 <input name="yf"></label>
    <label>开始时间 <input name="kssj"></label> <label>结束时间 <input name="jssj"></label>
    <button type="submit">统计</button>
</form>
</body>
</html>
