/*
 * Reads one sheet of an uploaded workbook into one '$'-joined string per non-empty data row, using
 * POI's DataFormatter to get each cell's displayed text.
 */
package cn.syvatec.estateplat.bank.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * 读取上传的 Excel (xls/xlsx)
 */
public class ExcelReader {

    private ExcelReader() {
    }

    /**
     * 读取第 sheetIndex 个工作表的内容: 标题行(第一行)之后的每一行为一项，其单元格的文本以 "$" 连接; 空行略过
     */
    public static List<String> readExcelContent(InputStream is, int sheetIndex) throws IOException {
        List<String> content = new ArrayList<String>();
        DataFormatter formatter = new DataFormatter();
        // WorkbookFactory detects xls or xlsx from the stream content, and the workbook is closed
        // when reading ends.
        try (Workbook workbook = WorkbookFactory.create(is)) {
            Sheet sheet = workbook.getSheetAt(sheetIndex);
            for (int i = sheet.getFirstRowNum() + 1; i <= sheet.getLastRowNum(); i++) {
                Row row = sheet.getRow(i);
                if (row == null) {
                    continue;
                }
                StringBuilder line = new StringBuilder();
                boolean blank = true;
                // getLastCellNum is one past the last cell index, and missing cells become empty
                // text, so columns keep their positions: cells A, blank, C give A$$C.
                for (int j = 0; j < row.getLastCellNum(); j++) {
                    Cell cell = row.getCell(j);
                    // Without a formula evaluator, formula cells yield their formula text rather
                    // than a computed value.
                    String text = cell == null ? "" : formatter.formatCellValue(cell).trim();
                    blank &= text.isEmpty();
                    line.append(j == 0 ? "" : "$").append(text);
                }
                if (!blank) {
                    content.add(line.toString());
                }
            }
        }
        return content;
    }
}
