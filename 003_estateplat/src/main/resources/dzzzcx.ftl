<#-- 003_estateplat, stop 35 (pe): 电子证照查询结果 (PDFExportController.pdfdzzzcxExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "电子证照查询结果">
<#include "/printDocument.ftl">
