<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>tj_tdjydjxx</title>
</head>
<body>
<h3>tj_tdjydjxx</h3>
<p> analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!}</p>
</body>
</html>
