<?xml version="1.0" encoding="UTF-8"?>
<?mso-application progid="Excel.Sheet"?>
<#-- 004_analysis's export of the land of companies (exporExcel/bdcTdwriterXls): a row for each right of tdXxList -->
<#function cell v><#if v?is_date_like><#return v?string("yyyy-MM-dd HH:mm:ss")><#elseif v?is_number || v?is_boolean><#return v?c><#elseif v?is_string><#return v><#else><#return ""></#if></#function>
<#assign columns = [["tdsyqr", "土地使用权人"], ["bdcqzh", "不动产权证号"], ["bdcdyh", "不动产单元号"], ["zl", "坐落"],
    ["zdzhmj", "宗地面积"], ["tdxz", "土地性质"], ["syqlx", "使用权类型"], ["djlx", "登记类型"], ["djsj", "登记时间"],
    ["syjsqx", "使用结束期限"], ["qszt", "权属状态"], ["fj", "附记"]]>
<Workbook xmlns="urn:schemas-microsoft-com:office:spreadsheet" xmlns:ss="urn:schemas-microsoft-com:office:spreadsheet">
 <Worksheet ss:Name="Sheet1">
  <Table>
   <Row><#list columns as c><Cell><Data ss:Type="String">${c[1]}</Data></Cell></#list></Row>
<#list tdXxList![] as row>
   <Row><#list columns as c><Cell><Data ss:Type="String">${cell(row[c[0]]!row[c[0]?upper_case]!"")?xml}</Data></Cell></#list></Row>
</#list>
  </Table>
 </Worksheet>
</Workbook>
