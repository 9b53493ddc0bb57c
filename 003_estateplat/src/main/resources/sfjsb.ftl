<#-- 003_estateplat, stop 35 (pe): 收费计算表 (PDFExportController.pdfSfdHaExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "收费计算表">
<#include "/printDocument.ftl">
