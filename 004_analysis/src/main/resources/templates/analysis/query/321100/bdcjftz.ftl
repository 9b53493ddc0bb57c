<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcjftz</title>
</head>
<body>
<h3>bdcjftz</h3>
<p>isNeedEllipsis: ${isNeedEllipsis!} analysisUrl: ${analysisUrl!} reportUrl: ${reportUrl!} serverUrl: ${serverUrl!}</p>
<p>bdcJftzCxQueryTermsButtonList: ${(bdcJftzCxQueryTermsButtonList![])?size}</p>
<p>bdcJftzCxColumnsList: ${(bdcJftzCxColumnsList![])?size}</p>
<p>bdcJftzCxTermsCheckBoxList: ${(bdcJftzCxTermsCheckBoxList![])?size}</p>
</body>
</html>
