<#-- 商品房买卖合同 (ApplyModelServiceImpl.autoGeneratePdf: the filed contract of a 商品房, as the filing system answers it): printDocument.ftl's rows of the model -->
<#assign title = "商品房买卖合同">
<#include "/printDocument.ftl">
