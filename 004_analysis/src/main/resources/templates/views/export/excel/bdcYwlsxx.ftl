<#assign list = bdcYwlsxxList![]>
<#include "analysisRows.ftl">
