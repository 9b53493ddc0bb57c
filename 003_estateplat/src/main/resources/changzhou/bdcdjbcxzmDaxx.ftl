<#-- 不动产登记簿查询证明 (QueryGnController.fwxxPdfByZl, bdcdjbPdfByZl*, fwxxPdfByZlCk): printDocument.ftl's rows of the model -->
<#assign title = "不动产登记簿查询证明">
<#include "/printDocument.ftl">
