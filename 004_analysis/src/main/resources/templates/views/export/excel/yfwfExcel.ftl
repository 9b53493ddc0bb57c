<#assign list = yfxxList![]>
<#include "analysisRows.ftl">
