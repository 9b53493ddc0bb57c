<#-- 收件单 (PdfExportYcController.printBankSjd): printDocument.ftl's rows of the model -->
<#assign title = "收件单">
<#include "/printDocument.ftl">
