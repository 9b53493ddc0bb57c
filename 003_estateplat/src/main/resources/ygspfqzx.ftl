<#-- 003_estateplat, stop 35 (pe): 预告登记注销申请书 (PDFExportController.pdfYgzxExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "预告登记注销申请书">
<#include "/printDocument.ftl">
