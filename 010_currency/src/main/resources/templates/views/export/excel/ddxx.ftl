<?xml version="1.0" encoding="UTF-8"?>
<?mso-application progid="Excel.Sheet"?>
<Workbook xmlns="urn:schemas-microsoft-com:office:spreadsheet" xmlns:ss="urn:schemas-microsoft-com:office:spreadsheet">
 <Worksheet ss:Name="订单信息">
  <Table>
   <Row><Cell><Data ss:Type="String">订单编号</Data></Cell><Cell><Data ss:Type="String">受理编号</Data></Cell><Cell><Data ss:Type="String">缴款人</Data></Cell><Cell><Data ss:Type="String">订单金额</Data></Cell><Cell><Data ss:Type="String">订单状态</Data></Cell><Cell><Data ss:Type="String">订单时间</Data></Cell></Row>
<#list ddxxList as ddxx>
   <Row><Cell><Data ss:Type="String">${(ddxx.ddbh)!}</Data></Cell><Cell><Data ss:Type="String">${(ddxx.slbh)!}</Data></Cell><Cell><Data ss:Type="String">${(ddxx.jkr)!}</Data></Cell><Cell><Data ss:Type="String">${(ddxx.ddje?c)!}</Data></Cell><Cell><Data ss:Type="String">${(ddxx.ddzt)!}</Data></Cell><Cell><Data ss:Type="String">${(ddxx.ddsj)!}</Data></Cell></Row>
</#list>
  </Table>
 </Worksheet>
</Workbook>
