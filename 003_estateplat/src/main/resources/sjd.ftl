<#-- 003_estateplat: sjd.ftl in its plainest form (the print of printDocument.ftl) --><#assign title = "收件单"><#include "/printDocument.ftl">
