<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>yjdQuery</title>
</head>
<body>
<h3>yjdQuery</h3>
<p>analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!} platformUrl: ${platformUrl!} sfyc: ${sfyc!}</p>
</body>
</html>
