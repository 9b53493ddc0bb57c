<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>抵押分析</title>
</head>
<body>
<h3>抵押分析</h3>
<p>分析: ${analysisUrl!} 报表: ${reportUrl!} 平台: ${platformUrl!}</p>
<form method="get" action="analysis/getDysBytjx">
    <label>统计项 <select name="tjlx"><option value="yf">月份</option><option value="dyfs">抵押方式</option></select></label>
    <label>年份 <input name="year"></label> <button type="submit">统计</button>
</form>
</body>
</html>
