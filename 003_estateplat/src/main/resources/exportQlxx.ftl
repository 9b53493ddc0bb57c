<#ftl output_format="XML">
<#-- 003_estateplat, stop 35 (pe): 权利信息 (PDFExportController.pdfQlxxExport) in its plainest form: printDocument.ftl's rows of the model;
     stop 41 (pdf5): the line breaks (<br/>) that pdfQlxxExport puts into long values (zdzfchh, StrFormatUtil.wrapLine) break the line -->
<#assign title = "权利信息">
<#assign page><#include "/printDocument.ftl"></#assign>
${page?markup_string?replace("&lt;br/&gt;", "<br/>")?no_esc}
