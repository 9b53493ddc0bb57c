<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcZlcxList</title>
</head>
<body>
<h3>bdcZlcxList</h3>
<p>analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!} platformUrl: ${platformUrl!} serverUrl: ${serverUrl!} zlcxCxmdYt: ${zlcxCxmdYt!} djzxName: ${djzxName!} file: ${file!}</p>
</body>
</html>
