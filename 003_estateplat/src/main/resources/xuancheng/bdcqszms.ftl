<#-- 不动产权属证明书 (PdfExportYcController.downloadBdcqszms): printDocument.ftl's rows of the model -->
<#assign title = "不动产权属证明书">
<#include "/printDocument.ftl">
