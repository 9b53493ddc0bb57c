<#-- 受理单 (PDFExportController.pdfExport): printDocument.ftl's rows of the model -->
<#assign title = "受理单">
<#include "/printDocument.ftl">
