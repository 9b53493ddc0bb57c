<#-- 003_estateplat, stop 35 (pe): 权利信息 (PDFExportController.pdfQlxxExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "权利信息">
<#include "/printDocument.ftl">
