<#-- 不动产概况信息 (PDFExportController.pdfBdcgkxxLbExport): printDocument.ftl's rows of the model -->
<#assign title = "不动产概况信息">
<#include "/printDocument.ftl">
