<#-- 批量缴费查询结果 (PDFExportController.pdfpljfcxExport): printDocument.ftl's rows of the model -->
<#assign title = "批量缴费查询结果">
<#include "/printDocument.ftl">
