<#-- 003_estateplat, stop 35 (pe): 不动产权属证明书 (PdfExportYcController.downloadBdcqszms) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "不动产权属证明书">
<#include "/printDocument.ftl">
