<#-- 视频询问笔录 (PDFExportController.pdfSpwxExport): printDocument.ftl's rows of the model -->
<#assign title = "视频询问笔录">
<#include "/printDocument.ftl">
