/*
 * Reads the first sheet of a spreadsheet file into a list of rows of text cells, skipping the
 * first row. WorkbookFactory detects the format, so both .xls and .xlsx files load.
 */
package cn.syvatec.estateplat.analysis.utils;

import org.apache.poi.ss.usermodel.CellType;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class ReadExcel {

    private static Logger logger = Logger.getLogger(AppConfigPlaceholderConfigurer.class);

    /**
     * Private constructor: the class is used only through its static method.
     */
    private ReadExcel(){
    }

    /**
     *解析Excel(获取第一张sheet表)
     * @param  fileName
     * @return
     */
    public static List<List<String>> readXls(String fileName) {
        List<List<String>> rowList = new ArrayList<>();
        InputStream in = null;
        try {
            in = new FileInputStream(fileName);
            Workbook hssfWorkbook = WorkbookFactory.create(in);
            Sheet hssfSheet = hssfWorkbook.getSheetAt(0);
            // getLastRowNum is zero-based, so the sheet needs at least one row after the header
            // before anything is read.
            if (null != hssfSheet && hssfSheet.getLastRowNum() > 0) {
                for (int rowNum = hssfSheet.getFirstRowNum() + 1; rowNum <= hssfSheet.getLastRowNum(); rowNum++) {
                    Row hssfRow = hssfSheet.getRow(rowNum);
                    if (null != hssfRow) {
                        int minCell = hssfRow.getFirstCellNum();
                        int maxCell = hssfRow.getLastCellNum();
                        // A row with no cells reports firstCellNum -1 and is skipped.
                        // getLastCellNum is one past the last cell, hence the < bound.
                        if (minCell >= 0 && maxCell >= 1) {
                            List<String> row = new ArrayList<>();
                            for (int cellNum = minCell; cellNum < maxCell; cellNum++) {
                                // Any gap or non-text cell in any row, or a missing row 1,
                                // discards everything collected and returns an empty list; the
                                // finally block still closes the stream. For example, a single
                                // numeric cell anywhere yields [].
                                if (null == hssfRow.getCell(cellNum) || CellType.STRING != hssfRow.getCell(cellNum).getCellType() || null==hssfSheet.getRow(1) ) {
                                    return new ArrayList<>();
                                }
                                row.add(hssfRow.getCell(cellNum).getStringCellValue());
                            }
                            rowList.add(row);
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            logger.info(e);
            logger.error("msg",e);
        }catch (IOException e) {
            logger.info(e);
            logger.error("msg",e);
        }catch (Exception e) {
            // Errors are logged, not thrown, so the caller gets the rows collected before the
            // failure, or an empty list.
            logger.info(e);
            logger.error("msg",e);
        }finally {
            if(null != in){
                try {
                    in.close();
                } catch (IOException e) {
                    logger.info(e);
                    logger.error("msg",e);
                }
            }
        }
        return rowList;
    }
}
