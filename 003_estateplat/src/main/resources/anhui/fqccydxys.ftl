<#-- 夫妻财产约定协议书 (PDFExportController.pdfDaxxcccccccccccccc): printDocument.ftl's rows of the model -->
<#assign title = "夫妻财产约定协议书">
<#include "/printDocument.ftl">
