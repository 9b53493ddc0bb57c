<#-- 003_estateplat, stop 35 (pe): 不动产登记申请单 (PdfExportYcController.printBankSqd) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "不动产登记申请单">
<#include "/printDocument.ftl">
