<#ftl output_format="XML">
<#-- 权利信息 (PDFExportController.pdfQlxxExport): printDocument.ftl's rows of the model;
     the line breaks (<br/>) that pdfQlxxExport puts into long values (zdzfchh, StrFormatUtil.wrapLine) break the line -->
<#assign title = "权利信息">
<#assign page><#include "/printDocument.ftl"></#assign>
${page?markup_string?replace("&lt;br/&gt;", "<br/>")?no_esc}
