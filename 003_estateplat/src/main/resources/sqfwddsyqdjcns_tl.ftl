<#-- 申请房屋单独所有权登记承诺书 of Tieli (ApplyFjModelServiceImpl.tlcreateCns): printDocument.ftl's rows of the model -->
<#assign title = "申请房屋单独所有权登记承诺书">
<#include "/printDocument.ftl">
