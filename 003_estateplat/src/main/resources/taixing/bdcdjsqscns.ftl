<#-- 不动产登记申请书及承诺书 (PushTaiXingPdfSqsCnsServiceImpl, the signing's createSqxxSqsPdf qflx sqscns): printDocument.ftl's rows of the model -->
<#assign title = "不动产登记申请书及承诺书">
<#include "/printDocument.ftl">
