<#-- 不动产登记收件单 (PdfExportYcServiceImpl.showBdcdjPdf, the template an admin names in gx_yy_zd_mbpz.mblj): printDocument.ftl's rows of the model -->
<#assign title = "不动产登记收件单">
<#include "/printDocument.ftl">
