<#-- 003_estateplat, stop 35 (pe): 不动产登记单 (PdfExportYcController.showDjydZh) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "不动产登记单">
<#include "/printDocument.ftl">
