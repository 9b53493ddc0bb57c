<#-- 产权信息 (PDFExportController.pdfCqxxExport): printDocument.ftl's rows of the model -->
<#assign title = "产权信息">
<#include "/printDocument.ftl">
