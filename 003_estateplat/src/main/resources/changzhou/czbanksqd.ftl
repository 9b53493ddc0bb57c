<#-- 不动产登记申请单 (PdfExportYcController.printBankSqd): printDocument.ftl's rows of the model -->
<#assign title = "不动产登记申请单">
<#include "/printDocument.ftl">
