<#-- 003_estateplat, stop 37 (pdf): 大庆 不动产登记申请书 (PdfBdcdjSqsServiceImpl.pdfDqSqsExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "不动产登记申请书">
<#include "/printDocument.ftl">
