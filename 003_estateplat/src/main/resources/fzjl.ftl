<#-- 003_estateplat, stop 35 (pe): 发证记录 (PDFExportController.pdfWwFzjlExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "发证记录">
<#include "/printDocument.ftl">
