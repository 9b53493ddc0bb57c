<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bjtj</title>
</head>
<body>
<h3>bjtj</h3>
<p> analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!}</p>
</body>
</html>
