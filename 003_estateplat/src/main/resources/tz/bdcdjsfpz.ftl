<#-- 003_estateplat, stop 35 (pe): 不动产登记收费凭证 (PdfExportYcController.showBdcdjSjpz) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "不动产登记收费凭证">
<#include "/printDocument.ftl">
