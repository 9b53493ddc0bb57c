<#-- 003_estateplat, stop 35 (pe): 不动产档案信息 (PdfExportYcController.downloadDxxx) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "不动产档案信息">
<#include "/printDocument.ftl">
