<#-- 003_estateplat, stop 35 (pe): 不动产登记证明副本 (PdfExportYcController.printBankBdcdjZmfb) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "不动产登记证明副本">
<#include "/printDocument.ftl">
