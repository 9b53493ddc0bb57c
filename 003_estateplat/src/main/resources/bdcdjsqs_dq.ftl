<#-- 大庆 不动产登记申请书 (PdfBdcdjSqsServiceImpl.pdfDqSqsExport): printDocument.ftl's rows of the model -->
<#assign title = "不动产登记申请书">
<#include "/printDocument.ftl">
