<#-- 003_estateplat, stop 35 (pe): 收件单 (PdfExportYcController.printBankSjd) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "收件单">
<#include "/printDocument.ftl">
