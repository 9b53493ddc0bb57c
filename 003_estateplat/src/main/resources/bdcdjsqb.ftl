<#-- 不动产登记申请表 (PushPdfBdcdjsqsssServiceImpl.doWork: /v2/applyModel/creatBdcSqsPdf): printDocument.ftl's rows of the model -->
<#assign title = "不动产登记申请表">
<#include "/printDocument.ftl">
