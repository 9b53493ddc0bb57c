<#-- 无房产证明 (PDFExportController.printDqWfzm): printDocument.ftl's rows of the model -->
<#assign title = "无房产证明">
<#include "/printDocument.ftl">
