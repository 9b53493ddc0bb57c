<#-- 003_estateplat, stop 35 (pe): 住房查询结果证明 (PDFExportController.pdfGyZfcxExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "住房查询结果证明">
<#include "/printDocument.ftl">
