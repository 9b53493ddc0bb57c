<#-- A pre-sale template's page 12: the attachment numbered 11 (FcjyXjspfFjIndexController.fj12Url) -->
<#assign fjxh = 11>
<#include "../fcjyXjspfMmhtFj12.ftl">
