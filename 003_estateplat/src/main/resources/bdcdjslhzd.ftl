<#-- 003_estateplat, stop 35 (pe): 不动产登记受理回执单 (PdfExportYcController.showBdcdjSlhzd/bdcdjSlhzdExport) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "不动产登记受理回执单">
<#include "/printDocument.ftl">
