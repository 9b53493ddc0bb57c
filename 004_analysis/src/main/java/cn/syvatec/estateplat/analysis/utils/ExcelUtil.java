/*
 * Builds an in-memory .xls workbook with one sheet from a column definition list and a list of row
 * maps, without writing it anywhere. Each title map supplies a header text under "value" and a
 * lookup key under "key". Row 0 holds the headers, and each row map becomes one sheet row below,
 * read column by column through those keys. Two bordered, centred SimSun styles are created once
 * and shared by all cells: 12-point for headers and 10-point for data.
 */
package cn.syvatec.estateplat.analysis.utils;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;

public class ExcelUtil {


    /**
     * Returns the HSSFWorkbook even when both lists are empty, in which case the sheet has just an
     * empty row 0; the caller writes or streams it.
     */
    public static Workbook ExportExcel(List<Map<String, Object>> title, List<Map<String, Object>> rowsList) {
        // 创建工作簿对象
        HSSFWorkbook workbook = new HSSFWorkbook();// 创建Excel文件对象
        // 创建工作表
        HSSFSheet sheet = workbook.createSheet();// 创建工作表
        // 创建样式对象
        CellStyle cellStyleString = workbook.createCellStyle();
        // Header font. Styles and fonts are workbook-level objects in POI, so creating them once
        // here rather than per cell avoids a new style record for every cell.
        HSSFFont fontforString = workbook.createFont();
        // 设置居中
        cellStyleString.setAlignment(HorizontalAlignment.CENTER);
        cellStyleString.setVerticalAlignment(VerticalAlignment.CENTER);
        cellStyleString.setAlignment(HorizontalAlignment.CENTER);
        fontforString.setFontName("SimSun");
        fontforString.setFontHeightInPoints((short) 12);
        cellStyleString.setFont(fontforString);
        cellStyleString.setBorderBottom(BorderStyle.THIN);
        cellStyleString.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        cellStyleString.setBorderLeft(BorderStyle.THIN);
        cellStyleString.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        cellStyleString.setBorderRight(BorderStyle.THIN);
        cellStyleString.setRightBorderColor(IndexedColors.BLACK.getIndex());
        cellStyleString.setBorderTop(BorderStyle.THIN);
        cellStyleString.setTopBorderColor(IndexedColors.BLACK.getIndex());
        workbook.getCreationHelper();
        CellStyle cellStyle = workbook.createCellStyle();// 创建样式对象
        HSSFFont font = workbook.createFont();
        // 设置居中
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        font.setFontName("SimSun");
        font.setFontHeightInPoints((short) 10);
        cellStyle.setFont(font);
        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        cellStyle.setBorderRight(BorderStyle.THIN);
        cellStyle.setRightBorderColor(IndexedColors.BLACK.getIndex());
        cellStyle.setBorderTop(BorderStyle.THIN);
        cellStyle.setTopBorderColor(IndexedColors.BLACK.getIndex());
        // ----------------设置标题
        HSSFRow row = sheet.createRow(0);
        if (CollectionUtils.isNotEmpty(title)) {
            for (int i = 0; i < title.size(); i++) {
                // The "value" entry is cast to String, so header texts must be strings.
                row.createCell(i).setCellValue((String) title.get(i).get("value"));
                row.getCell(i).setCellStyle(cellStyleString);
                // 设置列宽
                sheet.setColumnWidth(i, 6400);
            }
        }
        // ----------------添加数据
        if (CollectionUtils.isNotEmpty(rowsList)) {
            for (int j = 0; j < rowsList.size(); j++) {
                // Offset by one because row 0 is the header.
                HSSFRow row1 = sheet.createRow(j + 1);
                // Columns follow the title list: a key the row map lacks gives an empty cell, and
                // map entries whose keys are not in title are ignored.
                for (int m = 0; m < title.size(); m++) {
                    String textValue = "";
                    if (rowsList.get(j).get((String) title.get(m).get("key")) != null) {
                        Object value = rowsList.get(j).get((String) title.get(m).get("key"));
                        // Only Date, String and BigDecimal are rendered. A Date is written as text
                        // in yyyy-MM-dd form, a BigDecimal through its toString (12.50 stays
                        // "12.50"), and any other type such as Integer or Long gives an empty
                        // cell.
                        if (value instanceof Date && value != null) {
                            Date date = (Date)value;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            textValue = sdf.format(date);
                        } else if (value instanceof String && value != null) {
                            textValue = (String)value;
                        } else if (value instanceof BigDecimal && value != null) {
                            textValue = String.valueOf(value);
                        } else {
                            textValue = "";
                        }
                    }
                    // 创建单元格对象
                    row1.createCell(m).setCellValue(textValue);
                    // 设置单元格样式
                    row1.getCell(m).setCellStyle(cellStyle);
                }
            }
        }
        return workbook;
    }
}
