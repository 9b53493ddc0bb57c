<#-- 003_estateplat, stop 35 (pe): 抵押权首次登记申请书 (PdfExportYcController.showBdcdyqscdj/bdcDyqScdjExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "抵押权首次登记申请书">
<#include "/printDocument.ftl">
