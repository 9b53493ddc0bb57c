<#assign list = zfxxList![]>
<#include "analysisRows.ftl">
