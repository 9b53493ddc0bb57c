<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcdyTDFWLsBg</title>
</head>
<body>
<h3>bdcdyTDFWLsBg</h3>
<p>bdcdyid: ${bdcdyid!} bdclx: ${bdclx!} platformUrl: ${platformUrl!} archiveUrl: ${archiveUrl!} analysisUrl: ${analysisUrl!} bdcdjUrl: ${bdcdjUrl!} reportUrl: ${reportUrl!}</p>
</body>
</html>
