<#-- A pre-sale template's page 11: the attachment numbered 10 (FcjyXjspfFjIndexController.fj11Url) -->
<#assign fjxh = 10>
<#include "../fcjyXjspfMmhtFj11.ftl">
