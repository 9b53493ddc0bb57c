/*
 * EasyExcel cell-write hook that merges each data cell with the cell above it in the same column
 * when both show the same non-blank formatted text. It extends the merged region that already
 * holds the upper cell, or else creates a two-row region. It compares with the row above, so
 * merging follows the order in which rows are written.
 */
package cn.syvatec.estateplat.supervise.core.utils.excel;

import com.alibaba.excel.write.handler.CellWriteHandler;
import com.alibaba.excel.write.handler.context.CellWriteHandlerContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * 合并单元格：数据单元格与上一行同列单元格内容相同（非空）时合并
 */
public class MergeCellWriteHandler implements CellWriteHandler {

    private final DataFormatter formatter = new DataFormatter();

    @Override
    public void afterCellDispose(CellWriteHandlerContext context) {
        Cell cell = context.getCell();
        // Header cells and row 0 are skipped, so a row above always exists to compare with.
        if (Boolean.TRUE.equals(context.getHead()) || cell == null || cell.getRowIndex() == 0) {
            return;
        }
        Sheet sheet = context.getWriteSheetHolder().getSheet();
        int rowIndex = cell.getRowIndex();
        int columnIndex = cell.getColumnIndex();
        Row previousRow = sheet.getRow(rowIndex - 1);
        Cell previous = previousRow == null ? null : previousRow.getCell(columnIndex);
        String value = formatter.formatCellValue(cell);
        // Blank values never merge, so empty cells stay separate.
        if (previous == null || StringUtils.isBlank(value) || !value.equals(formatter.formatCellValue(previous))) {
            return;
        }
        // 上一格已在合并区域内则向下扩展，否则新建合并区域
        for (int i = 0; i < sheet.getNumMergedRegions(); i++) {
            CellRangeAddress region = sheet.getMergedRegion(i);
            if (region.isInRange(rowIndex - 1, columnIndex)) {
                sheet.removeMergedRegion(i);
                region.setLastRow(rowIndex);
                sheet.addMergedRegion(region);
                return;
            }
        }
        // No region held the upper cell, so a new region spans rowIndex - 1 to rowIndex in this
        // one column.
        sheet.addMergedRegion(new CellRangeAddress(rowIndex - 1, rowIndex, columnIndex, columnIndex));
    }
}
