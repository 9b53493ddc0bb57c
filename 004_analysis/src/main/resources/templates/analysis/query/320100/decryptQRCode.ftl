<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>decryptQRCode</title>
</head>
<body>
<h3>decryptQRCode</h3>
<p>analysisUrl: ${analysisUrl!}</p>
</body>
</html>
