<#-- 003_estateplat, stop 37 (emp): 不动产登记申请书及承诺书 (PushTaiXingPdfSqsCnsServiceImpl, the signing's createSqxxSqsPdf qflx sqscns) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "不动产登记申请书及承诺书">
<#include "/printDocument.ftl">
