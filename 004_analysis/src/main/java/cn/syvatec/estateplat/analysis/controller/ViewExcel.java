/*
 * Renders the model's rowList entry as a single-sheet .xls download.
 * Constants.PROPERTIES_AREAR_CODE selects the layout: "131100" gives six columns, "320509" gives
 * twelve, and any other value gives four. Row 0 holds header labels, and each later row holds one
 * record map read by upper-case keys such as QLR and BDCQZH. An empty or missing rowList leaves
 * the workbook without a sheet, and this method then sets no download headers.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.web.servlet.view.document.AbstractXlsView;

public class ViewExcel extends AbstractXlsView {
    private Logger log = Logger.getLogger(getClass());
    // Spring 5's AbstractXlsView (AbstractExcelView is gone) hands in the HSSFWorkbook it made as a Workbook
    protected void buildExcelDocument(Map<String, Object> model, Workbook book, HttpServletRequest request, HttpServletResponse response){
        HSSFWorkbook workbook = (HSSFWorkbook) book;

        // Each element is one data row. Values are written through toString, and a null value
        // becomes an empty cell.
        List<Map<String, Object>> rowsList= (List<Map<String, Object>>)model.get("rowList");
        if(CollectionUtils.isNotEmpty(rowsList)){
            HSSFCellStyle cellStyle=workbook.createCellStyle();
            cellStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat("yyyy-mm-dd hh:mm:ss"));

            // The base name is a prefix picked by the same area-code test, followed by
            // UUIDGenerator.generate18(); .xls is appended in the header below.
            String excelName="";
            if("131100".equals(Constants.PROPERTIES_AREAR_CODE)){
                excelName = "批量查询"+ UUIDGenerator.generate18();
            }else{
                excelName = "干部查询_"+ UUIDGenerator.generate18();
            }
            response.setContentType("APPLICATION/OCTET-STREAM");
            try {
                // The name is encoded as GB2312 bytes and re-read as ISO-8859-1, so its Chinese
                // characters travel as raw bytes in the header. If encoding fails, the error is
                // logged and no Content-Disposition header is set.
                response.setHeader("Content-Disposition", "attachment; filename="+new String(excelName.getBytes("gb2312"), "iso8859-1")+".xls");
            }catch (Exception e){
                log.info(e);
                log.error("msg",e);
            }
            // All rows go on one sheet named sheet1.
            HSSFSheet  sheet  =  workbook.createSheet("sheet1");

            // The loop runs size + 1 times: i = 0 writes the header and i = k writes record k - 1,
            // so three records fill rows 0 to 3. The area code is tested on every pass and selects
            // the same branch each time.
            for(int  i = 0; i <= rowsList.size(); i++) {
                if("131100".equals(Constants.PROPERTIES_AREAR_CODE)){
                    HSSFRow row = sheet.createRow(i);
                    if(0 == i){
                        List<String> arrayList = new ArrayList<>();
                        arrayList.add("权利人");
                        arrayList.add("证件号码");
                        arrayList.add("房屋坐落");
                        arrayList.add("面积");
                        arrayList.add("用途");
                        arrayList.add("证书编号");
                        //设置单元格列宽
                        for(int  j = 0;j < 6;j ++){
                            row.createCell(j).setCellValue(arrayList.get(j).toString());
                            sheet.setColumnWidth(j,256*30);
                        }
                    }else{
                        if(i > 0){
                            // Cells follow the header order, one record key per column, and an
                            // absent value is written as an empty string.
                            row.createCell(0).setCellValue(rowsList.get(i-1).get("QLR")!=null&&rowsList.get(i-1).get("QLR")!=""?rowsList.get(i-1).get("QLR").toString():"");
                            row.createCell(1).setCellValue(rowsList.get(i-1).get("QLRZJH")!=null&&rowsList.get(i-1).get("QLRZJH")!=""?rowsList.get(i-1).get("QLRZJH").toString():"");
                            row.createCell(2).setCellValue(rowsList.get(i-1).get("ZL")!=null&&rowsList.get(i-1).get("ZL")!=""?rowsList.get(i-1).get("ZL").toString():"");
                            row.createCell(3).setCellValue(rowsList.get(i-1).get("MJ")!=null&&rowsList.get(i-1).get("MJ")!=""?rowsList.get(i-1).get("MJ").toString():"");
                            row.createCell(4).setCellValue(rowsList.get(i-1).get("GHYT")!=null&&rowsList.get(i-1).get("GHYT")!=""?rowsList.get(i-1).get("GHYT").toString():"");
                            row.createCell(5).setCellValue(rowsList.get(i-1).get("BDCQZH")!=null&&rowsList.get(i-1).get("BDCQZH")!=""?rowsList.get(i-1).get("BDCQZH").toString():"");
                        }
                    }
                }
                else if("320509".equals(Constants.PROPERTIES_AREAR_CODE)){
                    // The twelve-column layout writes BDCDYH first and BDCQZH last. Header labels
                    // and record keys share one order, so a new column needs a label, a cell line
                    // and a higher loop bound.
                    HSSFRow row = sheet.createRow(i);
                    if(0 == i){
                        List<String> arrayList = new ArrayList<>();
                        arrayList.add("不动产单元号");
                        arrayList.add("权利人");
                        arrayList.add("证件号码");
                        arrayList.add("房屋坐落");
                        arrayList.add("房产来源");
                        arrayList.add("产权性质");
                        arrayList.add("面积");
                        arrayList.add("用途");
                        arrayList.add("交易时间");
                        arrayList.add("交易价格");
                        arrayList.add("共有情况");
                        arrayList.add("证书编号");

                        //设置单元格列宽
                        for(int  j = 0;j < 12;j ++){
                            row.createCell(j).setCellValue(arrayList.get(j).toString());
                            sheet.setColumnWidth(j,256*30);
                        }
                    }else{
                        if(i > 0){
                            row.createCell(0).setCellValue(rowsList.get(i-1).get("BDCDYH")!=null&&rowsList.get(i-1).get("BDCDYH")!=""?rowsList.get(i-1).get("BDCDYH").toString():"");
                            row.createCell(1).setCellValue(rowsList.get(i-1).get("QLR")!=null&&rowsList.get(i-1).get("QLR")!=""?rowsList.get(i-1).get("QLR").toString():"");
                            row.createCell(2).setCellValue(rowsList.get(i-1).get("QLRZJH")!=null&&rowsList.get(i-1).get("QLRZJH")!=""?rowsList.get(i-1).get("QLRZJH").toString():"");
                            row.createCell(3).setCellValue(rowsList.get(i-1).get("ZL")!=null&&rowsList.get(i-1).get("ZL")!=""?rowsList.get(i-1).get("ZL").toString():"");
                            row.createCell(4).setCellValue(rowsList.get(i-1).get("CQLY")!=null&&rowsList.get(i-1).get("CQLY")!=""?rowsList.get(i-1).get("CQLY").toString():"");
                            row.createCell(5).setCellValue(rowsList.get(i-1).get("CQXZ")!=null&&rowsList.get(i-1).get("CQXZ")!=""?rowsList.get(i-1).get("CQXZ").toString():"");
                            row.createCell(6).setCellValue(rowsList.get(i-1).get("MJ")!=null&&rowsList.get(i-1).get("MJ")!=""?rowsList.get(i-1).get("MJ").toString():"");
                            row.createCell(7).setCellValue(rowsList.get(i-1).get("GHYT")!=null&&rowsList.get(i-1).get("GHYT")!=""?rowsList.get(i-1).get("GHYT").toString():"");
                            row.createCell(8).setCellValue(rowsList.get(i-1).get("JYSJ")!=null&&rowsList.get(i-1).get("JYSJ")!=""?rowsList.get(i-1).get("JYSJ").toString():"");
                            row.createCell(9).setCellValue(rowsList.get(i-1).get("JYJG")!=null&&rowsList.get(i-1).get("JYJG")!=""?rowsList.get(i-1).get("JYJG").toString():"");
                            row.createCell(10).setCellValue(rowsList.get(i-1).get("GYFS")!=null&&rowsList.get(i-1).get("GYFS")!=""?rowsList.get(i-1).get("GYFS").toString():"");
                            row.createCell(11).setCellValue(rowsList.get(i-1).get("BDCQZH")!=null&&rowsList.get(i-1).get("BDCQZH")!=""?rowsList.get(i-1).get("BDCQZH").toString():"");
                        }
                    }
                }
                else{
                    // The layout for any other area code reads BDCDYH, QLR, ZL and BDCQZH.
                    HSSFRow row = sheet.createRow(i);
                    if(0 == i){
                        List<String> arrayList = new ArrayList<>();
                        arrayList.add("不动产单元号");
                        arrayList.add("权利人");
                        arrayList.add("坐落");
                        arrayList.add("证书编号");
                        //设置单元格列宽
                        for(int  j = 0;j < 4;j ++){
                            row.createCell(j).setCellValue(arrayList.get(j).toString());
                            sheet.setColumnWidth(j,256*30);
                        }
                    }else{
                        if(i > 0){
                            row.createCell(0).setCellValue(rowsList.get(i-1).get("BDCDYH")!=null&&rowsList.get(i-1).get("BDCDYH")!=""?rowsList.get(i-1).get("BDCDYH").toString():"");
                            row.createCell(1).setCellValue(rowsList.get(i-1).get("QLR")!=null&&rowsList.get(i-1).get("QLR")!=""?rowsList.get(i-1).get("QLR").toString():"");
                            row.createCell(2).setCellValue(rowsList.get(i-1).get("ZL")!=null&&rowsList.get(i-1).get("ZL")!=""?rowsList.get(i-1).get("ZL").toString():"");
                            row.createCell(3).setCellValue(rowsList.get(i-1).get("BDCQZH")!=null&&rowsList.get(i-1).get("BDCQZH")!=""?rowsList.get(i-1).get("BDCQZH").toString():"");
                        }
                    }
                }

            }
        }
    }
}
