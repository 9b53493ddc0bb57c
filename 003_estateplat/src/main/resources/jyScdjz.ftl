<#-- 003_estateplat, stop 35 (pe): 首次登记证明 (PDFExportController.pdfJyScdjzExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "首次登记证明">
<#include "/printDocument.ftl">
