<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Strict//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd">
<!-- 003_estateplat: the proof of a new house's filed contract (/v2/pdfExportModel/spfBahtZm, PdfPrintServiceImpl.spfBahtZm) -->
<html xmlns="http://www.w3.org/1999/xhtml">
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title>商品房备案合同证明</title><style>body { font-family: "WenQuanYi Zen Hei", "Droid Sans Fallback"; }</style></head>
<body>
<h2>商品房备案合同证明</h2>
<table border="1">
    <tr><td>房屋编码</td><td>${housecode!}</td></tr>
    <tr><td>房屋用途</td><td>${houseusagemc!}</td></tr>
    <tr><td>房屋结构</td><td>${housestructuremc!}</td></tr>
    <tr><td>权利状态</td><td>${rightsstatus!}</td></tr>
    <#if buyerlist??><#list buyerlist as buyer><tr><td>买受人证件类型</td><td>${buyer.buyerauthtypemc!}</td></tr></#list></#if>
    <#if sellerlist??><#list sellerlist as seller><tr><td>出卖人证件类型</td><td>${seller.sellerauthtypemc!}</td></tr></#list></#if>
</table>
<#if qzImgSrc?? && qzImgSrc != ""><img src="${qzImgSrc}"/></#if>
</body>
</html>
