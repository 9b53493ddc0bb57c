<#-- 发证记录 (PDFExportController.pdfBbFzjlExport): printDocument.ftl's rows of the model -->
<#assign title = "发证记录">
<#include "/printDocument.ftl">
