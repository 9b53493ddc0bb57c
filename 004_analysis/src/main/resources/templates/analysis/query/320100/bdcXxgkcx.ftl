<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcXxgkcx</title>
</head>
<body>
<h3>bdcXxgkcx</h3>
<p>analysisUrl: ${analysisUrl!} qlInfoData: ${qlInfoData!} defaultQlInfoData: ${defaultQlInfoData!} areaInfoData: ${areaInfoData!} areaSize: ${areaSize!} defaultAreaInfoData: ${defaultAreaInfoData!} jbr: ${jbr!}</p>
<p>bdcxxgkcxColumnsList: ${(bdcxxgkcxColumnsList![])?size}</p>
</body>
</html>
