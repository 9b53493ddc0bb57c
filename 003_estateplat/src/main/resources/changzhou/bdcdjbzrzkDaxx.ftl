<#-- 003_estateplat, stop 39 (qg2): 不动产登记簿自然状况 (QueryGnController.fwxxPdfByZl, bdcdjbPdfByZl*, fwxxPdfByZlCk when preorafter=pre) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "不动产登记簿自然状况">
<#include "/printDocument.ftl">
