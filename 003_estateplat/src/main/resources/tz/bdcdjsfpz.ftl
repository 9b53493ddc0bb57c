<#-- 不动产登记收费凭证 (PdfExportYcController.showBdcdjSjpz): printDocument.ftl's rows of the model -->
<#assign title = "不动产登记收费凭证">
<#include "/printDocument.ftl">
