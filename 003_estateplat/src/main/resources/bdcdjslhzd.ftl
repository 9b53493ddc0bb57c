<#-- 不动产登记受理回执单 (PdfExportYcController.showBdcdjSlhzd/bdcdjSlhzdExport): printDocument.ftl's rows of the model -->
<#assign title = "不动产登记受理回执单">
<#include "/printDocument.ftl">
