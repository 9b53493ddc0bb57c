<#-- 有房无房证明 (PdfExportYcController.downloadFwzmxx): printDocument.ftl's rows of the model -->
<#assign title = "有房无房证明">
<#include "/printDocument.ftl">
