<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcDjkcxList</title>
</head>
<body>
<h3>bdcDjkcxList</h3>
<p>analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!} platformUrl: ${platformUrl!} serverUrl: ${serverUrl!} djkcxCxmdYt: ${djkcxCxmdYt!} file: ${file!}</p>
</body>
</html>
