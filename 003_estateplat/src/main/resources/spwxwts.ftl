<#-- 视频询问委托书 (PDFExportController.pdfSpwxExport): printDocument.ftl's rows of the model -->
<#assign title = "视频询问委托书">
<#include "/printDocument.ftl">
