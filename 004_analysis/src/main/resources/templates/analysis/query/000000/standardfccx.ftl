<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>standardfccx</title>
</head>
<body>
<h3>standardfccx</h3>
<p>account: ${account!} qlrmc: ${qlrmc!} qlrzjh: ${qlrzjh!} zl: ${zl!} bh: ${bh!} wiid: ${wiid!} ywjl: ${ywjl!} jbr: ${jbr!}</p>
<p>analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!} archiveUrl: ${archiveUrl!} areaCode: ${areaCode!} dwdm: ${dwdm!}</p>
</body>
</html>
