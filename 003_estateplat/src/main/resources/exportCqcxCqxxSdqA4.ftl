<#-- 003_estateplat, stop 35 (pe): 产权信息查询结果 (PDFExportController.pdfCqcxCqxxSdqExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "产权信息查询结果">
<#include "/printDocument.ftl">
