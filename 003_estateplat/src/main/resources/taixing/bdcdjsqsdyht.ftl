<#-- 不动产登记申请书及抵押合同 (PushTaiXingPdfSqsDyhtServiceImpl, the signing's createSqxxSqsPdf qflx sqsdyht): printDocument.ftl's rows of the model -->
<#assign title = "不动产登记申请书及抵押合同">
<#include "/printDocument.ftl">
