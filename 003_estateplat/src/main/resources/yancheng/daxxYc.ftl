<#-- 不动产档案信息 (PdfExportYcController.downloadDxxx): printDocument.ftl's rows of the model -->
<#assign title = "不动产档案信息">
<#include "/printDocument.ftl">
