<#-- 不动产登记抵押合同 (PdfExportYcServiceImpl.showBdcdjPdf, the template an admin names in gx_yy_zd_mbpz.mblj): printDocument.ftl's rows of the model -->
<#assign title = "不动产登记抵押合同">
<#include "/printDocument.ftl">
