<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>流程工程</title></head>
<body>
<h3>流程工程</h3>
<#if lcgcDto??>
<p>申请类型: ${lcgcDto.sqlxdm!} 流程名称: ${lcgcDto.lcmc!} 模箱: ${lcgcDto.mxid!} ${lcgcDto.mxmc!}</p>
<p>行政区代码: ${lcgcDto.xzqdm!} 提取序号: ${lcgcDto.tqxh!} 结果: ${lcgcDto.code!} ${lcgcDto.msg!}</p>
<#if lcgcDto.mkxx??><p>最后执行的模块: ${lcgcDto.mkxx.mkdm!} (${lcgcDto.mkxx.sxh!})</p></#if>
<ul>
<#list lcgcDto.mkxxList![] as mkxxDto><#if (mkxxDto.bz!) == (lcgcDto.tqxh!)><#list mkxxDto.mkxxList![] as mkxx>
    <li>${mkxx.sxh!} ${mkxx.mkdm!}</li>
</#list></#if></#list>
</ul>
<#list lcgcDto.sqxxModelDtoList![] as sqxxModelDto>
<p>申请: 房屋 规划用途 ${(sqxxModelDto.fwxx.ghytdm)!} 建筑面积 ${(sqxxModelDto.fwxx.jzmj)!} 土地 ${(sqxxModelDto.tdxx.tdsyqmj)!}</p>
<#list sqxxModelDto.qlrList![] as qlr>    <p>权利人: ${qlr.qlrmc!} ${qlr.qlrzjh!} 产权证号 ${qlr.fczh!} 共有比例 ${qlr.qlbl!}</p>
</#list></#list>
</#if>
</body>
</html>
