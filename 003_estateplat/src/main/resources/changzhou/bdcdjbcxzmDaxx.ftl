<#-- 003_estateplat, stop 39 (qg2): 不动产登记簿查询证明 (QueryGnController.fwxxPdfByZl, bdcdjbPdfByZl*, fwxxPdfByZlCk) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "不动产登记簿查询证明">
<#include "/printDocument.ftl">
