<#-- 存量房买卖合同 (ApplyModelServiceImpl.autoGeneratePdf: the filed contract of a 存量房, as the filing system answers it): printDocument.ftl's rows of the model -->
<#assign title = "存量房买卖合同">
<#include "/printDocument.ftl">
