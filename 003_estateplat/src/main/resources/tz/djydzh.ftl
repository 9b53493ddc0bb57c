<#-- 不动产登记单 (PdfExportYcController.showDjydZh): printDocument.ftl's rows of the model -->
<#assign title = "不动产登记单">
<#include "/printDocument.ftl">
