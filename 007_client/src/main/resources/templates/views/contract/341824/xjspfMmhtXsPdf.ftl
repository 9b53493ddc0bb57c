<#assign title = "商品房买卖合同（现售）">
<#include "xjspfMmhtYsPdf.ftl">
