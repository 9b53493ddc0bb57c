<#-- A pre-sale template's page 9: the attachment numbered 8 without a file centre (FcjyXjspfFjIndexController.fj9Url, fileCenter_Client.url) -->
<#assign fjxh = 8>
<#include "../fcjyXjspfMmhtFj9.ftl">
