<#-- 不动产登记信息查询结果证明 (PDFExportController.pdfBdccxFwxxExport): printDocument.ftl's rows of the model -->
<#assign title = "不动产登记信息查询结果证明">
<#include "/printDocument.ftl">
