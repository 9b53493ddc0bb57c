<#-- 抵押查询结果 (PDFExportController.pdfdycxExport): printDocument.ftl's rows of the model -->
<#assign title = "抵押查询结果">
<#include "/printDocument.ftl">
