<#-- 首次登记证明 (PDFExportController.pdfJyScdjzExport): printDocument.ftl's rows of the model -->
<#assign title = "首次登记证明">
<#include "/printDocument.ftl">
