<#include "analysisList.ftl">
