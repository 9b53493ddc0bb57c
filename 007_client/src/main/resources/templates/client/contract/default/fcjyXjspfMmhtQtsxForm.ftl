<#-- The form of the other matters (其他事项, fcjy_xjspf_mmht_qtsx), on its page fcjyXjspfMmhtQtsx and on the
     attachments 7 and 8 (fcjyXjspfMmhtFj7, -Fj8), which show the same row: every field saveQtsx writes. A filed
     contract's (bahtid: no contract, no template) is shown only. -->
<#include "/client/common/fields.ftl">
<#if fcjyXjspfMmht?? || (mbid!"")?has_content>
<form action="${chpcClientUrl!}/fcjyXjspfMmhtQtsx/saveQtsx" method="post"> <input type="hidden" name="mbid" value="${mbid!}">
    <@fields o=fcjyXjspfMmhtQtsx!{} names=["sxid", "htid"] hidden=true/>
    <@fields o=fcjyXjspfMmhtQtsx!{} names=["yzgybw", "ckyd", "hsyd", "qtyd", "sycn6", "sycn7", "sycn8", "sdfs", "bgtzqx", "zyjjfs", "zcwyhmc", "fjys", "fjfs", "cmrfs", "msrfs", "qtfmc", "qtffs", "cmrqdsj", "cmrqddd", "msrqdsj", "msrqddd", "wqcl", "wqydnr", "qjsnqcl", "qjsnqydnr", "qjsdpcl", "qjsdpydnr", "qjssndmcl", "qjssndmydnr", "cfdmcl", "cfdmydnr", "cfqmcl", "cfqmydnr", "cfdpcl", "cfdpydnr", "cfcjydnr", "wsjdmcl", "wsjdmydnr", "wsjqmcl", "wsjqmydnr", "wsjdpcl", "wsjdpydnr", "wsqjydnr", "ytcl", "ytydnr", "dtpp", "dtxh", "gdydnr", "chydnr", "qtydnr1", "qtydnr2", "djztbxqx", "djztyd", "fsbxqx", "fsyd", "grglbxqx", "grglyd", "gxgdbxqx", "gxgdyd", "zxgcbxqx", "zxgcyd", "bxxm1", "bxxm2", "bxxm3", "bxqtyd", "qtfmc1", "qtffs1", "fsgcfsl", "wmsyqyd", "wqmsyqyd", "lymmqyd", "xqmmqyd", "qtydnr5", "qtydnr6", "spfsyyt", "yzgybwsyxz", "djbajgmc", "ygdjfs", "ygdjjk", "ygdjqx", "sfcd", "dtbxqx"]/>
    <button type="submit">saveQtsx</button></form>
</#if>
