package cn.syvatec.estateplat.chpc.client.utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;
import org.springframework.web.multipart.MultipartFile;

/**
 * The houses' price sheet (房屋户室申报价格信息表): written as a title row, a head row and a row a house; read
 * back by the head row's names.
 */
public final class ExcelUtil {

    /** The head row's names as the keys that the import reads. */
    private static final Map<String, String> KEYS = new HashMap<>();

    static {
        KEYS.put("主键", "hidList");
        KEYS.put("房间号", "fjh");
        KEYS.put("申报价格(按平方米)", "sbjgm");
        KEYS.put("申报价格(按套)", "sbjgt");
        KEYS.put("建筑面积(㎡)", "jzmj");
        KEYS.put("单元号", "dyh");
        KEYS.put("坐落", "zl");
        KEYS.put("不动产单元号", "bdcdyh");
        KEYS.put("用房类型", "yflx");
        KEYS.put("是否可售(可售/已售)", "sfks");
    }

    private ExcelUtil() {
    }

    /** The title, across the columns 0..lastColumn of the first row. */
    public static void createHeadTittle(HSSFWorkbook wb, HSSFSheet sheet, String headString, int lastColumn) {
        HSSFRow row = sheet.createRow(0);
        row.setHeight((short) 600);
        HSSFCell cell = row.createCell(0);
        cell.setCellValue(headString);
        HSSFCellStyle style = wb.createCellStyle();
        style.setAlignment(HorizontalAlignment.CENTER);
        HSSFFont font = wb.createFont();
        font.setBold(true);
        font.setFontHeightInPoints((short) 16);
        style.setFont(font);
        cell.setCellStyle(style);
        if (lastColumn > 0) {
            sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, lastColumn));
        }
    }

    /** The head row (second row) and the columns' widths. */
    public static void createThead(HSSFWorkbook wb, HSSFSheet sheet, String[] thead, int[] sheetWidth) {
        HSSFRow row = sheet.createRow(1);
        HSSFCellStyle style = wb.createCellStyle();
        HSSFFont font = wb.createFont();
        font.setBold(true);
        style.setFont(font);
        for (int i = 0; i < thead.length; i++) {
            HSSFCell cell = row.createCell(i);
            cell.setCellValue(thead[i]);
            cell.setCellStyle(style);
            if (sheetWidth != null && i < sheetWidth.length) {
                sheet.setColumnWidth(i, sheetWidth[i]);
            }
        }
    }

    /** A row a map, its values in the map's order, from the third row on. */
    public static void createTable(HSSFWorkbook wb, HSSFSheet sheet, List<Map<String, String>> result) {
        int rowIndex = 2;
        for (Map<String, String> values : result) {
            HSSFRow row = sheet.createRow(rowIndex++);
            int column = 0;
            for (String value : values.values()) {
                row.createCell(column++).setCellValue(value == null ? "" : value);
            }
        }
    }

    /**
     * The houses of an uploaded sheet (as written above): a map a row under the keys of the head row's names
     * (hidList, fjh, sbjgm, sbjgt, ...); empty for no file or a file that is no sheet.
     */
    public static List<Map> getExcelInfo(MultipartFile file) {
        List<Map> list = new ArrayList<>();
        if (file == null || file.isEmpty()) {
            return list;
        }
        try (InputStream in = file.getInputStream(); Workbook wb = WorkbookFactory.create(in)) {
            Sheet sheet = wb.getSheetAt(0);
            DataFormatter formatter = new DataFormatter();
            Row head = sheet.getRow(1);
            if (head == null) {
                return list;
            }
            for (int r = 2; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                if (row == null) {
                    continue;
                }
                Map<String, String> map = new HashMap<>();
                for (Cell headCell : head) {
                    String key = KEYS.get(formatter.formatCellValue(headCell).trim());
                    Cell cell = row.getCell(headCell.getColumnIndex());
                    if (key != null && cell != null) {
                        map.put(key, formatter.formatCellValue(cell).trim());
                    }
                }
                if (!map.isEmpty()) {
                    list.add(map);
                }
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
        return list;
    }
}
