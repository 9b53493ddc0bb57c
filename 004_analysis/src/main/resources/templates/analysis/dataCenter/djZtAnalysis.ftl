<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>登记状态分析</title>
</head>
<body>
<h3>登记状态分析</h3>
<p>分析: ${analysisUrl!} 报表: ${reportUrl!} 平台: ${platformUrl!}</p>
<form method="get" action="analysis/getBdcQkBytjx">
    <input type="hidden" name="tjlx" value="zs"> <label>年份 <input name="year"></label> <button type="submit">统计</button>
</form>
</body>
</html>
