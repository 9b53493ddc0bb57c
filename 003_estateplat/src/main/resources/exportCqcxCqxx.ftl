<#-- 产权信息查询结果 (PDFExportController.pdfCqcxCqxxExport): printDocument.ftl's rows of the model -->
<#assign title = "产权信息查询结果">
<#include "/printDocument.ftl">
