package cn.syvatec.estateplat.olcommon.util.Excell;

import java.io.Serializable;
import java.util.List;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import cn.syvatec.estateplat.olcommon.model.excell.HeaderNode;

/**
 * A sheet's header of nested titles (each node a title over its rows and columns, merged where it spans more than one
 * cell) and its data rows.
 */
public class PoiUtil implements Serializable {

    /** Writes the header's nodes into the sheet in the style given; answers the first row after the header. */
    public static int initHeader(List<HeaderNode> nodes, XSSFSheet sheet, CellStyle style) {
        int next = 0;
        for (HeaderNode node : nodes) {
            for (int r = node.getFirstRow(); r <= node.getLastRow(); r++) {
                XSSFRow row = sheet.getRow(r) == null ? sheet.createRow(r) : sheet.getRow(r);
                for (int c = node.getFirstCol(); c <= node.getLastCol(); c++) {
                    XSSFCell cell = row.getCell(c) == null ? row.createCell(c) : row.getCell(c);
                    cell.setCellStyle(style);
                    if (r == node.getFirstRow() && c == node.getFirstCol()) {
                        cell.setCellValue(node.getName());
                    }
                }
            }
            if (node.getLastRow() > node.getFirstRow() || node.getLastCol() > node.getFirstCol()) {
                sheet.addMergedRegion(new CellRangeAddress(node.getFirstRow(), node.getLastRow(), node.getFirstCol(),
                        node.getLastCol()));
            }
            next = Math.max(next, node.getLastRow() + 1);
        }
        return next;
    }

    /** Writes the values into the row's cells from the first column on, centred. */
    public static void initData(String[] cells, XSSFRow row, XSSFWorkbook wb) {
        XSSFCellStyle style = wb.createCellStyle();
        style.setAlignment(HorizontalAlignment.CENTER);
        for (int i = 0; i < cells.length; i++) {
            XSSFCell cell = row.createCell(i);
            cell.setCellStyle(style);
            cell.setCellValue(cells[i] == null ? "" : cells[i]);
        }
    }
}
