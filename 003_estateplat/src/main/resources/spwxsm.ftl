<#-- 视频询问说明 (PDFExportController.pdfSpwxExport): printDocument.ftl's rows of the model -->
<#assign title = "视频询问说明">
<#include "/printDocument.ftl">
