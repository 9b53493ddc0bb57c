<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>bdcqsfcdj</title>
</head>
<body>
<h3>bdcqsfcdj</h3>
<p>isNeedEllipsis: ${isNeedEllipsis!} cfsxpx: ${cfsxpx!} bdcqsfcdjPrintAllResult: ${bdcqsfcdjPrintAllResult!} isDisplayDialog: ${isDisplayDialog!} areacode: ${areacode!} fwqsWiid: ${fwqsWiid!} areaCode: ${areaCode!} jbr: ${jbr!} sqlxDjlxRelList: ${sqlxDjlxRelList!} serverName: ${serverName!} serverPort: ${serverPort!} userDwdm: ${userDwdm!} areaName: ${areaName!} cityName: ${cityName!} platformUrl: ${platformUrl!} analysisUrl: ${analysisUrl!} bdcdjUrl: ${bdcdjUrl!} serverUrl: ${serverUrl!} reportUrl: ${reportUrl!} portalUrl: ${portalUrl!} formUrl: ${formUrl!}</p>
<p>fcqsTermsCheckBoxList: ${(fcqsTermsCheckBoxList![])?size}</p>
<p>fcqscxColumnsList: ${(fcqscxColumnsList![])?size}</p>
<p>fcqsQueryTermsButtonList: ${(fcqsQueryTermsButtonList![])?size}</p>
<p>fcqsQueryTermsToolBarList: ${(fcqsQueryTermsToolBarList![])?size}</p>
<p>sqlxDjlxRel: ${(sqlxDjlxRel![])?size}</p>
</body>
</html>
