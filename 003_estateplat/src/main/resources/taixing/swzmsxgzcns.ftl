<#-- 税务证明事项告知承诺书 (PushTaiXingPdfCnsServiceImpl, the signing's createSqxxSqsPdf qflx cns): printDocument.ftl's rows of the model -->
<#assign title = "税务证明事项告知承诺书">
<#include "/printDocument.ftl">
