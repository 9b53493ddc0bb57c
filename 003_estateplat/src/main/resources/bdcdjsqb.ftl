<#-- 003_estateplat, stop 36 (wk2): 不动产登记申请表 (PushPdfBdcdjsqsssServiceImpl.doWork: /v2/applyModel/creatBdcSqsPdf) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "不动产登记申请表">
<#include "/printDocument.ftl">
