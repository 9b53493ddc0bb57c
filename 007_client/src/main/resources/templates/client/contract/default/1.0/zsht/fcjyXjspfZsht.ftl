<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>征收合同</title></head>
<body>
<h3>征收合同 ${(fcjyXjspfZsht.zsxybh)!}</h3>
<#include "/client/common/fields.ftl">
<form action="${chpcClientUrl!}/fcjyXjspfZsht/saveZsht" method="post">
    <input type="hidden" name="mbid" value="${mbid!}">
    <@fields o=fcjyXjspfZsht names=["zshtid", "hid", "xmid", "kfshtmbid", "fdckfqybh", "shzt", "userid", "scsj"] hidden=true/>
    征收项目 <input name="zsxmmc" value="${((fcjyXjspfZsht.zsxmmc)!)?html}"> 坐落 <input name="zl" value="${((fcjyXjspfZsht.zl)!)?html}">
    征收部门 <input name="zsbm" value="${((fcjyXjspfZsht.zsbm)!)?html}">
    <@fields o=fcjyXjspfZsht names=["zsxybh", "htlx", "zsdq", "zsz", "zsm", "zsh", "fdckfqymc", "bz", "zsfwjzmj", "zsfs", "azxmmc", "azfwzh", "azfwdyh", "azfwszc", "azfwszhs", "azfwjzmj", "azfwdj", "azfwbdcdyh", "azfwfcth", "zsfwfcqzh", "zsfwcqxz", "wfzjzmj", "skbzhxmj", "bzhxmj", "skmjbz", "mtzmjbz", "skbfmjbz", "sktzjgbz", "zjmjbz", "zjtzjgbz", "zzjtzjgbz", "skmj", "mtzmj", "sktzjg", "sktzjk", "bzmj", "ytk", "pgj", "bzmjjk", "lccjmj", "cjjg", "cjjk", "yhmj", "zjtzjg", "yhtzk", "spftzmj", "zzjtzjg", "spftzjk", "cqdhgdqx", "azbzjg", "lsazqx", "lsanjk", "bqjgbz", "bzsfpgbcjk", "lsazf", "bqfybz", "skhxmj", "btjk", "jymj", "hbbc", "tctymj", "tctyys", "tctyys2", "tctyjg", "tctyss", "tctyss2", "zgfmj", "zgfjg", "zgfbqf", "zgfbqf2", "fswbc", "jlk", "dbbzk", "cjbz", "pgbcze", "cqdhbcze", "hbbcze", "jfrq", "lqfyrq", "lqdz", "hbbcjxgfyze", "qtsx", "fwyt", "basj", "pgjg", "cqdhcjfkr", "cqdhcjskr", "fwcj", "cqdhbckfkr", "cqdhbckskr", "jbr", "bqbznbz", "tctyssrbz", "tctyssrs", "azfwzjk", "gszxdqsj"]/>
    货币补偿 ${hbbcjxgfyzeStr!} 评估补偿 ${pgbczeStr!}
    <button type="submit">保存</button>
</form>
<p>被征收人 ${bzsr!} 审核状态 ${(fcjyXjspfZsht.shzt)!}</p>
<#list bzsrZtList![] as zt>
<form action="${chpcClientUrl!}/fcjyXjspfZsht/delZshtZtBzsr" method="post">
    ${zt.sxh!} ${zt.ztxm!} ${zt.ztzjhm!} <input type="hidden" name="ztid" value="${zt.ztid!}"> <button type="submit">删除</button>
</form>
</#list>
<form action="${chpcClientUrl!}/fcjyXjspfZsht/saveZshtZt" method="post">
    <input type="hidden" name="mbid" value="${mbid!}"> 被征收人(JSON)
    <#assign json><#list bzsrZtList![] as zt>{<#list ["ztid", "zshtid", "ztxm", "ztzjlx", "ztzjhm", "ztgj", "sxh", "ztlxdh", "ztdz", "ztlb"] as k>"${k}":<#if zt[k]??>"${formValue(zt[k])?json_string}"<#else>null</#if><#sep>,</#list>}<#sep>,</#list></#assign>
    <textarea name="s">${("[" + json + "]")?html}</textarea> <button type="submit">保存被征收人</button>
</form>
<p>房屋用途 <#list fwytList![] as d>${d.mc!} </#list></p>
</body>
</html>
