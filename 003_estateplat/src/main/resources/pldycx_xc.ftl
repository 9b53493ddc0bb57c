<#-- 批量抵押查询结果 (PDFExportController.pdfpldycxExport): printDocument.ftl's rows of the model -->
<#assign title = "批量抵押查询结果">
<#include "/printDocument.ftl">
