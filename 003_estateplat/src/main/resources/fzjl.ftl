<#-- 发证记录 (PDFExportController.pdfWwFzjlExport): printDocument.ftl's rows of the model -->
<#assign title = "发证记录">
<#include "/printDocument.ftl">
