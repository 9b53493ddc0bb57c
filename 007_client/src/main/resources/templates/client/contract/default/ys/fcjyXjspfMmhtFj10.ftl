<#-- A pre-sale template's page 10: the attachment numbered 9 (FcjyXjspfFjIndexController.fj10Url) -->
<#assign fjxh = 9>
<#include "../fcjyXjspfMmhtFj10.ftl">
