<#-- 询问笔录 (SqxxWxblServiceImpl.printSqxxWlbl): printDocument.ftl's rows of the model (the questions tkList with their answers da) -->
<#assign title = "询问笔录">
<#include "/printDocument.ftl">
