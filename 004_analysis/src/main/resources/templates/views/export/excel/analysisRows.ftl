<?xml version="1.0" encoding="UTF-8"?>
<?mso-application progid="Excel.Sheet"?>
<#-- 004_analysis's exports of rows that name no columns (included by their templates, which assign "list"): a sheet with
     a column for each field of the first row, headed by its name, and a row for each row -->
<#function cell v><#if v?is_date_like><#return v?string("yyyy-MM-dd HH:mm:ss")><#elseif v?is_number || v?is_boolean><#return v?c><#elseif v?is_string><#return v><#else><#return ""></#if></#function>
<#assign list = list![]>
<#assign columns = (list?size > 0)?then(list[0]?keys?sort, [])>
<Workbook xmlns="urn:schemas-microsoft-com:office:spreadsheet" xmlns:ss="urn:schemas-microsoft-com:office:spreadsheet">
 <Worksheet ss:Name="Sheet1">
  <Table>
   <Row><#list columns as c><Cell><Data ss:Type="String">${c?xml}</Data></Cell></#list></Row>
<#list list as row>
   <Row><#list columns as c><Cell><Data ss:Type="String">${cell(row[c]!"")?xml}</Data></Cell></#list></Row>
</#list>
  </Table>
 </Worksheet>
</Workbook>
