<?xml version="1.0" encoding="UTF-8"?>
<?mso-application progid="Excel.Sheet"?>
<#-- 004_analysis's exports of a list (included by its list templates): a sheet with a column for each item the page
     sends (its field "item", headed by its "name", else the field) and a row for each row of the list (resultList, else
     rows), each value found under the field's name or its upper case -->
<#function cell v><#if v?is_date_like><#return v?string("yyyy-MM-dd HH:mm:ss")><#elseif v?is_number || v?is_boolean><#return v?c><#elseif v?is_string><#return v><#else><#return ""></#if></#function>
<#assign columns = items![]>
<#assign list = resultList!rows![]>
<Workbook xmlns="urn:schemas-microsoft-com:office:spreadsheet" xmlns:ss="urn:schemas-microsoft-com:office:spreadsheet">
 <Worksheet ss:Name="Sheet1">
  <Table>
   <Row><#list columns as c><Cell><Data ss:Type="String">${(c.name!c.item!"")?xml}</Data></Cell></#list></Row>
<#list list as row>
   <Row><#list columns as c><#assign key = c.item!""><Cell><Data ss:Type="String">${cell(row[key]!row[key?upper_case]!"")?xml}</Data></Cell></#list></Row>
</#list>
  </Table>
 </Worksheet>
</Workbook>
