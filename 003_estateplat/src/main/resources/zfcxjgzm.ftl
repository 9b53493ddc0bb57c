<#-- 住房查询结果证明 (PDFExportController.pdfGyZfcxExport): printDocument.ftl's rows of the model -->
<#assign title = "住房查询结果证明">
<#include "/printDocument.ftl">
