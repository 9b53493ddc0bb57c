<#-- The form of the contract's parties (主体), on its pages fcjyXjspfMmhtZt and indexHt: s, the buyers and sellers as
     JSON with every field that the save writes. -->
<#include "/client/common/fields.ftl">
<form action="${chpcClientUrl!}/fcjyXjspfMmhtZt/saveMmhtZt" method="post"> <input type="hidden" name="mbid" value="${mbid!}">
    <#assign json><#list (msrZtList![]) + (cmrZtList![]) as zt>{<#list ["ztid", "htid", "ztlb", "ztxm", "dz", "yb", "dlrxm", "dlrzjlb", "dlrgsd", "dlrzjhm", "dlrdz", "dlrlxdh", "dlryb", "dlrgj", "dlrcsrq", "dlrxb", "dlrgjdqlx", "dlrgjdq", "dbrxm", "dbrzjlb", "dbrgsd", "dbrssxz", "dbrzjhm", "dbrdz", "dbrlxdh", "dbryb", "dbrgj", "dbrcsrq", "dbrxb", "dbrgjdqlx", "dbrgjdq", "yyzzzch", "qyzzzsh", "wtxsjjjg", "jjjgbazmh", "dbrlx", "dlrlx", "jjjgtxdz", "jjjgyzbm", "jjjgyyzzzch", "sxh", "dbrsqxzlx", "jjjgfddbr", "jjjglxdh", "dlrgmfs", "dlrszqy"] as k>"${k}":<#if zt[k]??>"${formValue(zt[k])?json_string}"<#else>null</#if><#sep>,</#list>}<#sep>,</#list></#assign>
    s <textarea name="s">${("[" + json + "]")?html}</textarea> <button type="submit">saveMmhtZt</button></form>
