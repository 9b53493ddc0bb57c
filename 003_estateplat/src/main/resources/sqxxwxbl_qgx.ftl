<#-- 询问笔录 of a person (SqxxWxblServiceImpl.printSqxxWxblByNm): printDocument.ftl's rows of the model -->
<#assign title = "询问笔录">
<#include "/printDocument.ftl">
