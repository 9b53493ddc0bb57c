<#-- 003_estateplat, stop 35 (pe): 批量抵押查询结果 (PDFExportController.pdfpldycxExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "批量抵押查询结果">
<#include "/printDocument.ftl">
