<#-- 003_estateplat, stop 35 (pe): 不动产概况信息 (PDFExportController.pdfBdcgkxxLbExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "不动产概况信息">
<#include "/printDocument.ftl">
