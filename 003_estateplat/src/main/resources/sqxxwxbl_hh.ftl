<#-- 003_estateplat, stop 36 (wk2): 询问笔录 (SqxxWxblServiceImpl.printSqxxWlbl) in its plainest form: printDocument.ftl's rows of the model (the questions tkList with their answers da) -->
<#assign title = "询问笔录">
<#include "/printDocument.ftl">
