<#-- 抵押物清单 (PDFExportController.downLoadDywqd): printDocument.ftl's rows of the model -->
<#assign title = "抵押物清单">
<#include "/printDocument.ftl">
