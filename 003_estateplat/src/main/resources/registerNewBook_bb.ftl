<#-- 003_estateplat, stop 35 (pe): 不动产登记簿 (BbExportController.pdfBbDaxxExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "不动产登记簿">
<#include "/printDocument.ftl">
