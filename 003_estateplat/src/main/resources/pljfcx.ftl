<#-- 003_estateplat, stop 35 (pe): 批量缴费查询结果 (PDFExportController.pdfpljfcxExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "批量缴费查询结果">
<#include "/printDocument.ftl">
