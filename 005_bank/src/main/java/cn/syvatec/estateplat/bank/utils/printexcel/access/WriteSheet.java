/*
 * Writes rows into an .xls file with Apache POI. It reads the workbook from /bank/excel/ on the
 * classpath, or starts one with a blank sheet when excelTemplate is null or missing. It then
 * appends every list in groupMap below the first sheet's content, saves the workbook under a
 * random name in EXPORT_DIR and returns its absolute path.
 */
package cn.syvatec.estateplat.bank.utils.printexcel.access;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Excel 导出: 模板(类路径 bank/excel/ 下的 xls，没有时为空工作簿)的第一个工作表之后接着写各组的行(String[])，
 * 保存到临时目录，返回文件的路径
 */
public class WriteSheet {

    public static final String EXPORT_DIR = System.getProperty("java.io.tmpdir") + File.separator + "estateplat-bank-excel";

    public String execute(Map groupMap, Object[] pojos, String excelTemplate, String excelXml, HttpServletRequest request) {
        try {
            Workbook workbook;
            InputStream template = excelTemplate == null ? null : WriteSheet.class.getResourceAsStream("/bank/excel/" + excelTemplate);
            if (template != null) {
                try (InputStream in = template) {
                    workbook = new HSSFWorkbook(in);
                }
            } else {
                workbook = new HSSFWorkbook();
                workbook.createSheet();
            }
            Sheet sheet = workbook.getSheetAt(0);
            // Checked separately so an empty sheet starts at row 0; a template whose last row has
            // index 4 gets new rows from 5.
            int rowIndex = sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1;
            if (groupMap != null) {
                for (Object rows : groupMap.values()) {
                    // Each map value must be a List of Object[]; anything else raises
                    // ClassCastException, which is not wrapped since only IOException is caught.
                    for (Object line : (List<?>) rows) {
                        Row row = sheet.createRow(rowIndex++);
                        Object[] cells = (Object[]) line;
                        for (int i = 0; i < cells.length; i++) {
                            // Columns start at 0 in array order, all written as text, with null as
                            // an empty string.
                            row.createCell(i).setCellValue(cells[i] == null ? "" : cells[i].toString());
                        }
                    }
                }
            }
            File directory = new File(EXPORT_DIR);
            directory.mkdirs();
            String fileName = UUID.randomUUID().toString().replace("-", "") + ".xls";
            try (OutputStream out = new FileOutputStream(new File(directory, fileName))) {
                workbook.write(out);
            }
            workbook.close();
            return new File(directory, fileName).getAbsolutePath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
