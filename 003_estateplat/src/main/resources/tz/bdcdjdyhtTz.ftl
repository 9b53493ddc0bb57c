<#-- 抵押合同 (PdfExportYcController.showBdcdjDyht): printDocument.ftl's rows of the model -->
<#assign title = "抵押合同">
<#include "/printDocument.ftl">
