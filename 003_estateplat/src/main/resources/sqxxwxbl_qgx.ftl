<#-- 003_estateplat, stop 36 (wk2): 询问笔录 of a person (SqxxWxblServiceImpl.printSqxxWxblByNm) in its plainest form: printDocument.ftl's rows of the model -->
<#assign title = "询问笔录">
<#include "/printDocument.ftl">
