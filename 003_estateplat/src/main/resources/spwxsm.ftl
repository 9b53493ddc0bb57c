<#-- 003_estateplat, stop 35 (pe): 视频询问说明 (PDFExportController.pdfSpwxExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "视频询问说明">
<#include "/printDocument.ftl">
