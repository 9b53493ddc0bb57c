<#-- 003_estateplat, stop 35 (pe): 无房产证明 (PDFExportController.printDqWfzm) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "无房产证明">
<#include "/printDocument.ftl">
