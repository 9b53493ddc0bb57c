<#-- The form of a contract's attachment (合同附件, fcjy_xjspf_htfj), on the pages fcjyXjspfMmhtFj1-6 and 9-13: saveHtfjxx
     stores it by htfjid on the contract (mbid blank), else in the template mbid under its number xh, so the form carries
     the row and its number (for an attachment not yet stored, the page's own, fjxh). A filed contract's attachment
     (bahtid: neither htid nor mbid) is shown only. -->
<#include "/client/common/fields.ftl">
<#if (htid!"")?has_content || (mbid!"")?has_content>
<form action="${chpcClientUrl!}/fcjyXjspfFjIndex/saveHtfjxx" method="post"> <input type="hidden" name="mbid" value="${mbid!}">
    <@fields o=fcjyXjspfHtfj!{} names=["htfjid", "htid", "bzmbid", "kfsmbid"] hidden=true/> <input type="hidden" name="xh" value="${((fcjyXjspfHtfj.xh)!fjxh)?c}">
    <@fields o=fcjyXjspfHtfj!{} names=["fjlx", "bt", "fjyynr", "txnr"]/>
    <button type="submit">saveHtfjxx</button></form>
</#if>
