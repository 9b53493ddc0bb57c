<#-- The form of the quality warranty section (质量保修责任), on its pages fcjyXjspfMmhtZlbxzr and -Wyzr. -->
<#include "/client/common/fields.ftl">
<form action="${chpcClientUrl!}/fcjyXjspfMmhtZlbxzr/saveZlbxzr" method="post"> <input type="hidden" name="mbid" value="${mbid!}">
    <@fields o=fcjyXjspfMmhtZlbxzr!{} names=["zrid", "htid"] hidden=true/>
    <@fields o=fcjyXjspfMmhtZlbxzr!{} names=["jcjgjflx", "jcjgpcj", "jcjgbjchtcl", "qtzlcdpczr", "qtzljflx", "qtzlbjchtcl", "zxbzclfs", "clfs3", "clfs4", "kqzlbzmc", "kqzlbzwh", "jzgsbzmc", "jzgsbzwh", "zlgsjflx", "zlgsyqzr", "zlgspczr", "bcdbxqx3", "bxsdqx", "zldbldzr", "kqzlbzlx", "jzgsbzlx"]/>
    <button type="submit">saveZlbxzr</button></form>
