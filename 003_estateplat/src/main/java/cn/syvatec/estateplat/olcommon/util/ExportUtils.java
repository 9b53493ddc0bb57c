/*
 * Writes a list of string maps to a single-sheet xlsx workbook and streams it to the HTTP response
 * as a download. The header row comes from the keys of the first map, and each map then fills one
 * row below it by looking up those keys. Any failure, including I/O errors, is rethrown as
 * AppException code 2001.
 */
package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.register.common.util.DateUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExportUtils {

    public static void ExportExcel(HttpServletResponse response, String sheetName,
                                   List<Map<String, String>> list) throws IOException {
        try {
            try(XSSFWorkbook wb = new XSSFWorkbook()) {
                XSSFSheet sheet = wb.createSheet(sheetName);

                XSSFRow row = sheet.createRow(0);

                CellStyle style = wb.createCellStyle();
                style.setAlignment(HorizontalAlignment.CENTER);

                // An empty list fails here and ends as AppException 2001. Column order follows the
                // key iteration order of the first map, and keys missing from it never become
                // columns.
                Map<String, String> map = list.get(0);

                List<String> headerList = new ArrayList<String>();
                //得到Excel表格的表头

                for (String k : map.keySet()) {
                    headerList.add(k);
                }

                //设置表格列宽
                for (int i = 0; i < headerList.size(); i++) {
                    sheet.setColumnWidth(i, 5304);
                }

                for (int i = 0; i < headerList.size(); i++) {
                    XSSFCell cell = row.createCell(i);
                    cell.setCellValue(headerList.get(i));
                }

                // Data rows start at index 1 below the header; a key missing from a row map yields
                // a null cell value.
                for (int i = 0; i < list.size(); i++) {
                    row = sheet.createRow(i + 1);
                    Map<String, String> rowMap = list.get(i);
                    for (int j = 0; j < headerList.size(); j++) {
                        XSSFCell cell = row.createCell(j);
                        cell.setCellValue(rowMap.get(headerList.get(j)));
                    }
                }

                //导出文件通用写法
                Date now = new Date();
                // The sheet name's UTF-8 bytes are reread as ISO-8859-1 so the header carries the
                // raw bytes; the current date and epoch milliseconds are appended to form the file
                // name.
                String timeStr = new String(sheetName.getBytes("UTF-8"), "ISO-8859-1") + "_"
                        + DateUtils.getDateFormat(now, "yyyy-MM-dd") + "_" + now.getTime();

                response.setContentType("application/vnd.ms-excel");
                // filename这里只设置了文件名  表格的后缀名必须要是xlsx
                response.setHeader("Location", timeStr + ".xlsx");
                response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");

                OutputStream outputStream = response.getOutputStream();
                // The workbook is written before try-with-resources closes it; the response stream
                // is closed right after.
                wb.write(outputStream);
                outputStream.close();

            }
        } catch (Exception e){
            throw new AppException(e,2001);
        }
    }
}
