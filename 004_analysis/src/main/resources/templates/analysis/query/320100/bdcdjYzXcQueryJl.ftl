<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcdjYzXcQueryJl</title>
</head>
<body>
<h3>bdcdjYzXcQueryJl</h3>
<p>analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!} isDisplaySfm: ${isDisplaySfm!} cxlbList: ${cxlbList!}</p>
<p>xxjlcxColumnsList: ${(xxjlcxColumnsList![])?size}</p>
<p>xxjlcxQueryTermsButtonList: ${(xxjlcxQueryTermsButtonList![])?size}</p>
<p>xxjlcxQueryTermsCheckBoxList: ${(xxjlcxQueryTermsCheckBoxList![])?size}</p>
</body>
</html>
