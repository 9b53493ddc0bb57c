<#-- 003_estateplat, stop 35 (pe): 抵押查询结果 (PDFExportController.pdfdycxExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "抵押查询结果">
<#include "/printDocument.ftl">
