<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcqlxx</title>
</head>
<body>
<h3>bdcqlxx</h3>
<p>tddjFileCenterUrl: ${tddjFileCenterUrl!} isSt: ${isSt!} isQueryHistory: ${isQueryHistory!} areaCode: ${areaCode!} proid: ${proid!} bdcdyid: ${bdcdyid!} areaName: ${areaName!} platformUrl: ${platformUrl!} cxType: ${cxType!} archiveUrl: ${archiveUrl!} analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!} fileCenterUrl: ${fileCenterUrl!} bdclx: ${bdclx!} bdcdyh: ${bdcdyh!}</p>
</body>
</html>
