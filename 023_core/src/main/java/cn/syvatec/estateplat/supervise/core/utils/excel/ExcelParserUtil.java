/*
 * Reads an xlsx workbook from a stream and turns the rows of one sheet into instances of a class
 * whose fields carry ExcelColumn indexes. Both overloads first map the annotated fields to column
 * indexes. They then walk the rows from a start index by a step, build one object per row through
 * the no-argument constructor, and fill each mapped field via setFieldValue, which reads the cell
 * as text and parses it to the field's type. Per-field failures are collected and reported
 * together after the walk, while a FieldNullException stops parsing at once.
 */
package cn.syvatec.estateplat.supervise.core.utils.excel;

import cn.syvatec.estateplat.supervise.core.exception.FieldNullException;

import com.alibaba.fastjson2.JSON;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelParserUtil {

    private static final Logger log = LoggerFactory.getLogger(ExcelParserUtil.class);
    /**
     * Date-formatted numeric cells are rendered with this pattern before they are stored.
     * FastDateFormat instances can be shared across threads, so one static instance serves every
     * call.
     */
    public static final FastDateFormat sdf_HMS = FastDateFormat.getInstance("yyyy/MM/dd HH:mm:ss");
    /**
     * 功能描述 解析excel为对象
     */
    public static <T> List<T> parseExcel(InputStream inputStream, Class<T> clazz, int sheetNum, int rowStartNum, int stepRowNum)
            throws Exception {
        // sheetNum and rowStartNum are zero-based POI indexes. The whole stream is read into the
        // workbook, which try-with-resources closes.
        List<T> result = new ArrayList<>();
        List<String> failReasonList = new ArrayList<>();
        // execRow moves in step with the loop counter and is used only in failure messages, so the
        // messages carry the zero-based sheet row index.
        int execRow = rowStartNum;
        try(Workbook workbook = new XSSFWorkbook(inputStream)){
            Sheet sheet = workbook.getSheetAt(sheetNum);

            // A zero or negative step would never advance the loop, so it is raised to 1. For
            // example, start 1 with step 2 reads rows 1, 3, 5 and so on.
            if (stepRowNum <= 0) {
                stepRowNum = 1;
            }
            Map<String, Integer> fieldIndexMap = new HashMap<>();
            // 获取类的所有字段
            Field[] fields = clazz.getDeclaredFields();

            // 将字段与对应的列索引存入Map中
            for (Field field : fields) {
                ExcelColumn excelColumn = field.getAnnotation(ExcelColumn.class);
                // Only fields declared directly on clazz are seen, not inherited ones. A missing
                // annotation or the default index -1 leaves the field unfilled.
                if (excelColumn == null || excelColumn.index() < 0) {
                    continue;
                }
                field.setAccessible(true);
                fieldIndexMap.put(field.getName(), excelColumn.index());
            }

            // 迭代每一行，直到最后一行
            for (int i = execRow; i <= sheet.getLastRowNum(); i += stepRowNum) {
                Row row = sheet.getRow(i);
                // An undefined row ends the whole walk instead of being skipped, so rows after
                // such a gap are not read.
                if (Objects.isNull(row)) {
                    break;
                }
                // 实例化对象
                T instance = clazz.getDeclaredConstructor().newInstance();
                // Map order is hash order, so the fields of a row are filled in no set order, and
                // a failing field does not stop the others.
                for (Map.Entry<String, Integer> entry : fieldIndexMap.entrySet()) {
                    try {
                        String fieldName = entry.getKey();
                        // A null cell leaves the field at its constructor default, so an absent
                        // cell does not count as a failure.
                        int columnIndex = entry.getValue();

                        // 获取当前行的指定列单元格
                        Cell cell = row.getCell(columnIndex);

                        // 检查单元格是否存在
                        if (cell != null) {
                            // 获取字段对象
                            Field field = clazz.getDeclaredField(fieldName);

                            // 设置字段值
                            setFieldValue(instance, field, cell);
                        }
                    } catch (FieldNullException e) {
                        // A FieldNullException aborts the whole parse with the same error, and any
                        // rows read so far are discarded.
                        log.error(e.getMessage(), e);
                        throw new FieldNullException(e.getIError());
                    } catch (Exception e) {
                        log.error(e.getMessage(), e);
                        // Any other failure, such as a parse error or an unsupported field type,
                        // is recorded per field, so one row can add several entries.
                        failReasonList.add("第"+execRow+"行解析错误:"+e.getMessage());
                    }
                }
                // The instance is kept even when some of its fields failed, but any recorded
                // failure makes the method throw instead of returning the list.
                execRow += stepRowNum;
                // 将实例添加到实例列表中
                result.add(instance);
            }
        } catch (FieldNullException e) {
            // Rewraps a FieldNullException and keeps its error. Other exceptions, such as an
            // unreadable workbook or a missing no-argument constructor, propagate unchanged.
            throw new FieldNullException(e.getIError());
        }
        if (CollectionUtils.isNotEmpty(failReasonList)) {
            // Only the first 20 reasons go into the message, as a JSON array. For example, 35
            // failures give a message that lists reasons 1 to 20.
            throw new Exception(JSON.toJSONString(failReasonList.subList(0, failReasonList.size() > 20 ? 20 : failReasonList.size())));
        }
        return result;
    }

    /**
     * 功能描述 解析excel为对象
     */
    public static <T> List<T> parseExcel(InputStream inputStream, Class<T> clazz, int sheetNum, int rowStartNum, int rowEndNum, int stepRowNum)
            throws Exception {
        // Works like the overload above, except that the walk ends at rowEndNum inclusive instead
        // of at the sheet's last row.
        List<T> result = new ArrayList<>();
        List<String> failReasonList = new ArrayList<>();
        int execRow = rowStartNum;
        try(Workbook workbook = new XSSFWorkbook(inputStream)){
            Sheet sheet = workbook.getSheetAt(sheetNum);

            if (stepRowNum <= 0) {
                stepRowNum = 1;
            }
            Map<String, Integer> fieldIndexMap = new HashMap<>();
            // 获取类的所有字段
            Field[] fields = clazz.getDeclaredFields();

            // 将字段与对应的列索引存入Map中
            for (Field field : fields) {
                ExcelColumn excelColumn = field.getAnnotation(ExcelColumn.class);
                if (excelColumn == null || excelColumn.index() < 0) {
                    continue;
                }
                field.setAccessible(true);
                fieldIndexMap.put(field.getName(), excelColumn.index());
            }

            // 迭代每一行，直到结束行
            for (int i = execRow; i <= rowEndNum; i += stepRowNum) {
                // If rowEndNum lies past the last defined row, getRow returns null there and the
                // loop simply breaks.
                Row row = sheet.getRow(i);
                if (Objects.isNull(row)) {
                    break;
                }
                // 实例化对象
                T instance = clazz.getDeclaredConstructor().newInstance();
                for (Map.Entry<String, Integer> entry : fieldIndexMap.entrySet()) {
                    try {
                        String fieldName = entry.getKey();
                        int columnIndex = entry.getValue();

                        // 获取当前行的指定列单元格
                        Cell cell = row.getCell(columnIndex);

                        // 检查单元格是否存在
                        if (cell != null) {
                            // 获取字段对象
                            Field field = clazz.getDeclaredField(fieldName);

                            // 设置字段值
                            setFieldValue(instance, field, cell);
                        }
                    } catch (FieldNullException e) {
                        log.error(e.getMessage(), e);
                        throw new FieldNullException(e.getIError());
                    } catch (Exception e) {
                        log.error(e.getMessage(), e);
                        failReasonList.add("第"+execRow+"行解析错误:"+e.getMessage());
                    }
                }
                execRow += stepRowNum;
                // 将实例添加到实例列表中
                result.add(instance);
            }
        } catch (FieldNullException e) {
            throw new FieldNullException(e.getIError());
        }
        if (CollectionUtils.isNotEmpty(failReasonList)) {
            // The same 20-entry cap applies here, so any failure among the read rows turns the
            // call into an exception.
            throw new Exception(JSON.toJSONString(failReasonList.subList(0, failReasonList.size() > 20 ? 20 : failReasonList.size())));
        }
        return result;
    }

    /**
     * 设置字段值
     */
    private static void setFieldValue(Object instance, Field field, Cell cell)
            throws IllegalAccessException, InvocationTargetException {
        // Accessibility is set again below because getDeclaredField in the caller returns a new
        // Field object, not the one made accessible while the map was built.
        Class<?> fieldType = field.getType();

        // 设置字段可以访问
        field.setAccessible(true);

        // 获取单元格的值
        String cellValue = "";
        CellType cellType = cell.getCellType();
        // Numeric cells are split by format: date-formatted ones become text in the sdf_HMS
        // year/month/day hours:minutes:seconds pattern, and all others are read as text.
        if (cell.getCellType() == CellType.NUMERIC) {
            if (DateUtil.isCellDateFormatted(cell)) {
                // 处理日期类型
                Date date = cell.getDateCellValue();
                String dateStr = sdf_HMS.format(date);
                cellValue = dateStr;
            } else {
                // 处理数字类型
                cell.setCellType(CellType.STRING);
                // Changing the cell type rewrites the cell inside the in-memory workbook so that
                // its value can be read as a string.
                cellValue = cell.getStringCellValue();
            }
        } else {
            // 处理其他类型
            cell.setCellType(CellType.STRING);
            // Formula, boolean, blank and text cells all go through the same string conversion.
            cellValue = cell.getStringCellValue();
        }

        // 根据字段类型设置对应的值
        if (String.class.equals(fieldType)) {
            // Only a String field can receive a date cell's text. The numeric branches parse the
            // text, so an empty or non-numeric string throws NumberFormatException, which the
            // caller records as a row failure.
            field.set(instance, cellValue);
        } else if (Integer.class.equals(fieldType) || int.class.equals(fieldType)) {
            field.set(instance, Integer.parseInt(cellValue));
        } else if (Long.class.equals(fieldType) || long.class.equals(fieldType)) {
            field.set(instance, Long.parseLong(cellValue));
        } else if (Double.class.equals(fieldType) || double.class.equals(fieldType)) {
            field.set(instance, Double.parseDouble(cellValue));
        } else if (Boolean.class.equals(fieldType) || boolean.class.equals(fieldType)) {
            // Boolean.parseBoolean gives true only for the text true, in any letter case, so any
            // other value, including a blank, becomes false without an error.
            field.set(instance, Boolean.parseBoolean(cellValue));
        } else {
            // Any other field type, such as Date or BigDecimal, always fails here, and the caller
            // records a failure for every row in which that cell exists.
            throw new RuntimeException("Unsupported field type: " + fieldType.getName());
        }
    }


}
