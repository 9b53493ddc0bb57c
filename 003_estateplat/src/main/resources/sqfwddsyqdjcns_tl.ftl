<#-- 003_estateplat, stop 39 (fj): 申请房屋单独所有权登记承诺书 of Tieli (ApplyFjModelServiceImpl.tlcreateCns) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "申请房屋单独所有权登记承诺书">
<#include "/printDocument.ftl">
