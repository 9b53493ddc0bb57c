<#-- The form of the delivery section (交付条件), on its pages fcjyXjspfMmhtJftjsx, -Jj and -Cn. -->
<#include "/client/common/fields.ftl">
<form action="${chpcClientUrl!}/fcjyXjspfMmhtJftjsx/saveJftjsx" method="post"> <input type="hidden" name="mbid" value="${mbid!}">
    <@fields o=fcjyXjspfMmhtJftjsx!{} names=["jfid", "htid"] hidden=true/>
    <@fields o=fcjyXjspfMmhtJftjsx!{} names=["jftjfhx3", "jftj3", "jftj4", "gsqt", "gdqt", "gnqt", "rqqt", "jcssyqjfclfs", "dwxzfwyjje", "dlxzfwyjje", "dqxzfwyjje", "xcbzjfts", "jcssyqjfqtfs", "ldlqx", "ldldd", "fszdlqx", "fszdldd", "ghcwqx", "ghcwdd", "wyfwyfqx", "wyfwyfdd", "ylwsjgqx", "ylwsjgdd", "yeyqx", "yeydd", "xxqx", "xxdd", "ptssqt1", "ptssqt2", "ldlwddclfs", "fszdlwddclfs", "ghcwwddclfs", "wyfwwddclfs", "qtsswddclfs", "jfsj", "jftzts", "jfqt", "xxrnxf", "xfnr1", "xfnr2", "cywjfcl1", "cywjfcl2", "jfyqclfs", "jfyqxxrn", "jfyqxrnwfzxwyj", "jfyqcxxr", "yqcjflx", "yqcwyj", "fjkwfzxwyj", "jfyqqtfs", "jftjfhx4", "jftjfhx5", "jftj5", "yqtqrn", "tsyqyy2", "tsyqyy3", "jchttzrn", "zwjfclfs", "jfyqclnr", "gntj"]/>
    <button type="submit">saveJftjsx</button></form>
