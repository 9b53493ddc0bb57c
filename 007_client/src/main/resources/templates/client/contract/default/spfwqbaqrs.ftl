<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>商品房网签备案确认书</title></head>
<body>
<h3>商品房网签备案确认书</h3>
<p>合同 ${htid!} 用户 ${userId!}</p>
<#if spfwqbaqr??><p>项目 ${spfwqbaqr.xmmc!} 坐落 ${spfwqbaqr.lpzl!} 不动产单元号 ${spfwqbaqr.bdcdyh!} 面积 ${spfwqbaqr.jzmj!} 价格 ${spfwqbaqr.jyjg!} 出售人 ${spfwqbaqr.csr!} 买受人 ${spfwqbaqr.msr!}</p></#if>
<#if evm??><img src="data:image/png;base64,${evm}" alt="二维码"></#if>
<a href="${dyUrl!}">下载</a>
</body>
</html>
