<#-- A pre-sale template's page 5: the attachment numbered 4 (FcjyXjspfFjIndexController.fj5Url) -->
<#assign fjxh = 4>
<#include "../fcjyXjspfMmhtFj5.ftl">
