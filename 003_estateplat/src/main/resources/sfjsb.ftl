<#-- 收费计算表 (PDFExportController.pdfSfdHaExport): printDocument.ftl's rows of the model -->
<#assign title = "收费计算表">
<#include "/printDocument.ftl">
