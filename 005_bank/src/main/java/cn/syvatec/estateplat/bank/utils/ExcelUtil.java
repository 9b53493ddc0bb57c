/*
 * Builds an .xls workbook from column definitions and row maps, then streams it to the client as a
 * download. ExportExcel creates one sheet with a bordered, centred header row followed by data
 * rows. Each column takes its header text from a title map's "value" entry. Each data cell takes
 * its value from a row map under that same title's "key". outputExcel sets the download headers on
 * the response, calls ExportExcel, and writes the finished workbook to the response output stream.
 */
package cn.syvatec.estateplat.bank.utils;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelUtil {
    private static Logger logger = LoggerFactory.getLogger(ExcelUtil.class);

    /**
     * @param excelName
     * @param title
     * @param rowsList
     * @return org.apache.poi.ss.usermodel.Workbook
     * @description 生成一个Excel
     */
    public static Workbook ExportExcel(String excelName, List<Map<String, Object>> title, List<Map<String, Object>> rowsList) throws Exception {
        // HSSFWorkbook produces the binary .xls format, which matches the ".xls" extension that
        // outputExcel appends to the file name.
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet();

        /*设置标题行样式*/
        CellStyle cellStyleString = workbook.createCellStyle();
        // The header font is 12 points, while the data rows get their own separate 10-point font,
        // so the two styles must stay distinct objects.
        HSSFFont fontforString = workbook.createFont();
        cellStyleString.setAlignment(HorizontalAlignment.CENTER);          //水平居中
        cellStyleString.setVerticalAlignment(VerticalAlignment.CENTER);   //垂直居中
        cellStyleString.setAlignment(HorizontalAlignment.CENTER);
        fontforString.setFontName("SimSun");                 //设置字体名称
        fontforString.setFontHeightInPoints((short) 12);        //设置字体大小为12点
        cellStyleString.setFont(fontforString);
        cellStyleString.setBorderBottom(BorderStyle.THIN);                       //下边框
        cellStyleString.setBottomBorderColor(IndexedColors.BLACK.getIndex());   //黑色
        cellStyleString.setBorderLeft(BorderStyle.THIN);                          //左边框
        cellStyleString.setLeftBorderColor(IndexedColors.BLACK.getIndex());      //黑色
        cellStyleString.setBorderRight(BorderStyle.THIN);                        //右边框
        cellStyleString.setRightBorderColor(IndexedColors.BLACK.getIndex());     //黑色
        cellStyleString.setBorderTop(BorderStyle.THIN);                          //上边框
        cellStyleString.setTopBorderColor(IndexedColors.BLACK.getIndex());           //黑色

        /*设置表格数据行样式*/
        CellStyle cellStyle = workbook.createCellStyle();
        HSSFFont font = workbook.createFont();
        cellStyle.setAlignment(HorizontalAlignment.CENTER);         //水平居中
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);   //垂直居中
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        font.setFontName("SimSun");                    //设置字体名称
        font.setFontHeightInPoints((short) 10);           //设置字体大小为10点
        cellStyle.setFont(font);
        cellStyle.setBorderBottom(BorderStyle.THIN);                       //下边框
        cellStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());   //黑色
        cellStyle.setBorderLeft(BorderStyle.THIN);                          //左边框
        cellStyle.setLeftBorderColor(IndexedColors.BLACK.getIndex());      //黑色
        cellStyle.setBorderRight(BorderStyle.THIN);                        //右边框
        cellStyle.setRightBorderColor(IndexedColors.BLACK.getIndex());     //黑色
        cellStyle.setBorderTop(BorderStyle.THIN);                          //上边框
        cellStyle.setTopBorderColor(IndexedColors.BLACK.getIndex());           //黑色

        /*构建第一行(列标题)*/
        HSSFRow row = sheet.createRow(0);
        // When title is null or empty, row 0 is still created but stays blank.
        if (title != null && title.size() > 0) {
            for (int i = 0; i < title.size(); i++) {
                // The "value" entry of each title map becomes the header text, and it must be a
                // String or the cast fails.
                row.createCell(i).setCellValue((String) title.get(i).get("value"));
                row.getCell(i).setCellStyle(cellStyleString);
                // Widths are in units of 1/256 of a character, so 6400 / 256 = 25 characters per
                // column.
                sheet.setColumnWidth(i, 6400);  //设置列宽 1/256 个字符，因而用此方法乘以 256 对列宽进行加宽
            }
        }

        /*构建表格数据行*/
        if (rowsList != null && rowsList.size() > 0) {
            HSSFRow row1 = null;
            for (int i = 0; i < rowsList.size(); i++) {
                // Data starts below the header, so rowsList element i is written to sheet row i +
                // 1 (element 0 goes to row 1).
                row1 = sheet.createRow(i + 1);
                // Columns come from title rather than from the row maps, so title must be non-null
                // whenever rowsList has rows. Any row-map keys that no title names are never
                // written.
                for (int k = 0; k < title.size(); k++) {
                    String textValue = "";
                    //判断值的类型后进行强制类型转换
                    if (rowsList.get(i).get((String) title.get(k).get("key")) != null) {
                        Object value = rowsList.get(i).get(title.get(k).get("key"));
                        //只处理String、Date、BigDecimal三种类型，其余输出空串
                        if (value instanceof Date && value != null) {
                            Date date = (Date) value;
                            // Dates are written as date-only text in yyyy-MM-dd form, and any time
                            // of day is dropped.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            textValue = sdf.format(date);
                        } else if (value instanceof String && value != null) {
                            textValue = (String) value;
                        } else if (value instanceof BigDecimal && value != null) {
                            // String.valueOf calls BigDecimal.toString, which can give scientific
                            // notation; for example, new BigDecimal("1E+3") is written as "1E+3".
                            textValue = String.valueOf(value);
                        } else {
                            // Any other type becomes an empty cell; for example, an Integer 5 or a
                            // Long is written as "".
                            textValue = "";
                        }
                    }
                    // Every cell is set from a String, so numbers land in the sheet as text cells
                    // rather than numeric ones.
                    row1.createCell(k).setCellValue(textValue);
                    row1.getCell(k).setCellStyle(cellStyle);
                }
            }
        }
        return workbook;
    }

    /**
     * 根据传入参数生成Excel流
     *
     * @param response
     * @param titleList
     * @param rowsList
     * @param excelName
     */
    public static void outputExcel(HttpServletResponse response, List<Map<String, Object>> titleList,
                                   List<Map<String, Object>> rowsList, String excelName){
        //creates the output stream
        try {
            // This content type makes the client treat the body as a file to save rather than as a
            // page to display.
            response.setContentType("application/x-download");
            response.setCharacterEncoding("utf-8");
            // The name's GBK bytes are re-read as ISO-8859-1, so each byte becomes one header
            // character and the raw GBK bytes reach the client with ".xls" appended. A null
            // excelName throws here, before anything is written.
            response.setHeader("Content-Disposition", "attachment;filename=" + new String(excelName.getBytes("gbk"), "iso8859-1") + ".xls");//excelName为导出文件的名字
            // The workbook is built only after the headers are set, and the output stream is
            // obtained after that.
            Workbook wb = ExportExcel(excelName, titleList, rowsList);
            OutputStream out = response.getOutputStream();
            wb.write(out);
            out.flush();
            // Closing the servlet output stream ends the response body, so nothing can be written
            // to it after this method returns.
            out.close();
        } catch (Exception e) {
           // Failures are logged and rethrown unchecked, so the caller learns that the download broke;
           // the response may be left partly written.
           logger.error("errorMsg:",e);
           throw new RuntimeException(e);
        }
    }

}
