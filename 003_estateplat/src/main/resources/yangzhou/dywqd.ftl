<#-- 003_estateplat: yangzhou/dywqd.ftl in its plainest form (the print of printDocument.ftl) --><#assign title = "抵押物清单"><#include "/printDocument.ftl">
