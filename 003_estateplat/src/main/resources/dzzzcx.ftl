<#-- 电子证照查询结果 (PDFExportController.pdfdzzzcxExport): printDocument.ftl's rows of the model -->
<#assign title = "电子证照查询结果">
<#include "/printDocument.ftl">
