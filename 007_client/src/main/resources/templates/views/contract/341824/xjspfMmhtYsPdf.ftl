<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<?mso-application progid="Word.Document"?>
<#-- The contract's Word 2003 XML (WordprocessingML), which getJxMmhtPrintPdf turns into its PDF: the print data (the
     names of its print XML) a paragraph each, then its lists; the values that name TXNR come as the code made them,
     paragraphs of this XML, the others as text. -->
<#assign title = title!"商品房买卖合同（预售）">
<w:wordDocument xmlns:w="http://schemas.microsoft.com/office/word/2003/wordml" xmlns:wsp="http://schemas.microsoft.com/office/word/2003/wordml/sp2" xmlns:v="urn:schemas-microsoft-com:vml">
<w:body>
<w:p><w:r><w:t>${title}</w:t></w:r></w:p>
<#list .data_model?keys as name><#assign value = .data_model[name]><#if value?is_string && !name?starts_with("image") && name != "evmBase64"><w:p><w:r><w:t>${name?xml}: <#if name?contains("TXNR")>${value}<#else>${value?xml}</#if></w:t></w:r></w:p>
</#if></#list>
<#list [msrList!{}, fwxxList!{}, fwfsssList!{}] as rows><#list rows?values as row><w:p><w:r><w:t><#list row?keys as k><#if row[k]?is_string>${k?xml}: ${row[k]?xml} </#if></#list></w:t></w:r></w:p>
</#list></#list>
<#if (image!"")?has_content><w:p><w:r><w:pict><w:binData w:name="wordml://htbh.png">${image}</w:binData><v:shape style="width:90pt;height:90pt"><v:imagedata src="wordml://htbh.png"/></v:shape></w:pict></w:r></w:p></#if>
</w:body>
</w:wordDocument>
