<#-- 003_estateplat, stop 35 (pe): 有房无房证明 (PdfExportYcController.downloadFwzmxx) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "有房无房证明">
<#include "/printDocument.ftl">
