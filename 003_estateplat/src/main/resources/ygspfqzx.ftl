<#-- 预告登记注销申请书 (PDFExportController.pdfYgzxExport): printDocument.ftl's rows of the model -->
<#assign title = "预告登记注销申请书">
<#include "/printDocument.ftl">
