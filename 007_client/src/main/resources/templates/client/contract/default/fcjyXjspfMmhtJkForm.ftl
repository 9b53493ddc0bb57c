<#-- The forms of the price and payment section (价款, 付款方式), on its pages fcjyXjspfMmhtJk and -Fkfs; saveHlJk
     (shown where the page has the payment rows, fkfsList1-3, which hold them beside blank rows) replaces the contract's
     payment rows by s, so s carries the stored ones. -->
<#include "/client/common/fields.ftl">
<#list ["saveJk"] + fkfsList1???then(["saveHlJk"], []) as save>
<form action="${chpcClientUrl!}/fcjyXjspfMmhtJk/${save}" method="post"> <input type="hidden" name="mbid" value="${mbid!}">
    <@fields o=fcjyXjspfMmhtJk!{} names=["jkid", "htid"] hidden=true/>
    <@fields o=fcjyXjspfMmhtJk!{} names=["jklx", "atzjkbz", "atnmjpfmbz", "atzje", "atnmjpfje", "atnmjzje", "ajzmjpfje", "ajzmjzje", "aqtnr", "aqtnrpfje", "aqtnrzje", "zfdjbz", "zfdjje", "djyxx", "xxspfjk", "fklx", "ycxfkjzrq", "fqfkjzrq", "fqfkqs", "sqfjkbz", "fqsqfjk", "fqsqfjkjzrq", "dkfs", "dksqfjk", "dksqfjkzb", "ykbz", "ykje", "fkqtfs", "yqclfs", "yqxxrn", "yqxrnwfzxwyj", "yqcxxr", "jchthtsdrqxxr", "ljyfkxxbfb", "jchtwfzxwyj", "yqqtfs", "aqtnrzjkbz", "ajzmjzjkbz", "ajzmjpfmbz", "atnmjzjkbz", "dksqfjzrq", "dksqfjkbz", "khyh", "yhzhm", "yhzh", "qtfssqfjk", "fqfkxgyd", "ycxfkxgyd", "dkjg", "rcbtk", "rcbtk2", "dkjg2", "ykje2", "fqfkje", "fqeqfjk", "fqeqfjkjzrq", "fqssqfjk", "fqssqfjkjzrq", "dkykjzrq", "fqwkfjk", "ycxfkfp", "ycxfkrzje", "yhmc"]/>
    <#if save == "saveHlJk"><#assign json><#list (fkfsList1![]) + (fkfsList2![]) + (fkfsList3![]) as f><#if f.fkfsid??>{<#list ["fkfsid", "htid", "fklx", "fkfs"] as k>"${k}":<#if f[k]??>"${formValue(f[k])?json_string}"<#else>null</#if><#sep>,</#list>},</#if></#list></#assign>
    s <textarea name="s">${("[" + json?remove_ending(",") + "]")?html}</textarea></#if>
    <button type="submit">${save}</button></form>
</#list>
