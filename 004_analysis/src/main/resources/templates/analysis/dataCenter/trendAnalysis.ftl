<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>登记趋势分析</title>
</head>
<body>
<h3>登记趋势分析</h3>
<p>分析: ${analysisUrl!} 报表: ${reportUrl!} 平台: ${platformUrl!}</p>
<form method="get" action="analysis/getZslBytjx">
    <input type="hidden" name="tjlx" value="yf"> <label>年份 <input name="year"></label> <button type="submit">统计</button>
</form>
</body>
</html>
