<#-- 003_estateplat: dyzxsqs_sl.ftl in its plainest form (the print of printDocument.ftl) --><#assign title = "抵押权注销登记申请书"><#include "/printDocument.ftl">
