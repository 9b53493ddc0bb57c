<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>tdsyqList</title>
</head>
<body>
<h3>tdsyqList</h3>
<p>analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!} djh: ${djh!}</p>
</body>
</html>
