<#-- 003_estateplat, stop 35 (pe): 抵押合同 (PdfExportYcController.showBdcdjDyht) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "抵押合同">
<#include "/printDocument.ftl">
