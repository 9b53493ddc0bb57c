<#-- 不动产登记证明副本 (PdfExportYcController.printBankBdcdjZmfb): printDocument.ftl's rows of the model -->
<#assign title = "不动产登记证明副本">
<#include "/printDocument.ftl">
