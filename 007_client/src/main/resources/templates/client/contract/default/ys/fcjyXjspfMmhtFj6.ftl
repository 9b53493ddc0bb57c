<#-- A pre-sale template's page 6: the attachment numbered 5 without a file centre (FcjyXjspfFjIndexController.fj6Url, fileCenter_Client.url) -->
<#assign fjxh = 5>
<#include "../fcjyXjspfMmhtFj6.ftl">
