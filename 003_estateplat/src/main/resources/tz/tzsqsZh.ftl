<#-- 不动产登记申请书 (PdfExportYcController.showBdcdjsqs): printDocument.ftl's rows of the model -->
<#assign title = "不动产登记申请书">
<#include "/printDocument.ftl">
