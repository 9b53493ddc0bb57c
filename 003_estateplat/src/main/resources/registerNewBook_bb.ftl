<#-- 不动产登记簿 (BbExportController.pdfBbDaxxExport): printDocument.ftl's rows of the model -->
<#assign title = "不动产登记簿">
<#include "/printDocument.ftl">
