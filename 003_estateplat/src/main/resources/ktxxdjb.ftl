<#-- 003_estateplat: ktxxdjb.ftl in its plainest form (the print of printDocument.ftl) --><#assign title = "登记簿"><#include "/printDocument.ftl">
