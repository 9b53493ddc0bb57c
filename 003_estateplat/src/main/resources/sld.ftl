<#-- 003_estateplat, stop 35 (pe): 受理单 (PDFExportController.pdfExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "受理单">
<#include "/printDocument.ftl">
