<#-- 抵押权首次登记申请书 (PdfExportYcController.showBdcdyqscdj/bdcDyqScdjExport): printDocument.ftl's rows of the model -->
<#assign title = "抵押权首次登记申请书">
<#include "/printDocument.ftl">
