<#-- 003_estateplat, stop 35 (pe): 抵押物清单 (PDFExportController.downLoadDywqd) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "抵押物清单">
<#include "/printDocument.ftl">
