<#-- 003_estateplat, stop 35 (pe): 产权信息 (PDFExportController.pdfCqxxExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "产权信息">
<#include "/printDocument.ftl">
