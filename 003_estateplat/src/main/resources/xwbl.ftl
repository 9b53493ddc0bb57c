<#-- 003_estateplat: xwbl.ftl in its plainest form (the print of printDocument.ftl) --><#assign title = "询问笔录"><#include "/printDocument.ftl">
