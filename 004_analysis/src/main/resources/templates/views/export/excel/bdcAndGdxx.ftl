<?xml version="1.0" encoding="UTF-8"?>
<?mso-application progid="Excel.Sheet"?>
<#-- 004_analysis's export of the register's and the former rights' certificates of the holders of an uploaded sheet
     (exporExcel/bdcAndGdwriterXls): a row for each of bdcAndGdXxList -->
<#function cell v><#if v?is_date_like><#return v?string("yyyy-MM-dd HH:mm:ss")><#elseif v?is_number || v?is_boolean><#return v?c><#elseif v?is_string><#return v><#else><#return ""></#if></#function>
<#assign columns = [["XH", "序号"], ["QLR", "权利人"], ["QLRZJH", "证件号"], ["LY", "来源"], ["BDCQZH", "权证号"], ["ZL", "坐落"],
    ["QSZT", "权属状态"], ["CXJG", "查询结果"]]>
<Workbook xmlns="urn:schemas-microsoft-com:office:spreadsheet" xmlns:ss="urn:schemas-microsoft-com:office:spreadsheet">
 <Worksheet ss:Name="Sheet1">
  <Table>
   <Row><#list columns as c><Cell><Data ss:Type="String">${c[1]}</Data></Cell></#list></Row>
<#list bdcAndGdXxList![] as row>
   <Row><#list columns as c><Cell><Data ss:Type="String">${cell(row[c[0]]!"")?xml}</Data></Cell></#list></Row>
</#list>
  </Table>
 </Worksheet>
</Workbook>
