<#-- 003_estateplat, stop 35 (pe): 不动产登记申请书 (PdfExportYcController.showBdcdjsqs) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "不动产登记申请书">
<#include "/printDocument.ftl">
