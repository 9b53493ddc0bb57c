<#-- 不动产登记簿自然状况 (QueryGnController.fwxxPdfByZl, bdcdjbPdfByZl*, fwxxPdfByZlCk when preorafter=pre): printDocument.ftl's rows of the model -->
<#assign title = "不动产登记簿自然状况">
<#include "/printDocument.ftl">
