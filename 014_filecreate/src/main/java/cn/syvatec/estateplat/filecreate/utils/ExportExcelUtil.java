/*
 * Fills an Excel template with EasyExcel, either writing the result to a file path or returning it
 * as bytes. Each overload builds a writer over the template and uses one default sheet. It fills
 * the list only when the list is non-empty, then finishes the writer so the workbook is written
 * and resources are released.
 */
package cn.syvatec.estateplat.filecreate.utils;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.util.CollectionUtils;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.alibaba.excel.write.metadata.fill.FillWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class ExportExcelUtil {

    /**
     * 导出excel
     * @param filePath 模版文件路径
     * @param resultFilePath 导出文件路径
     * @param key 模版中列表的名称
     * @param list 数据集合
     */
    public static void exportExcel(String filePath, String resultFilePath, String key, List list) {
        // Starts as null so the finally block can skip finish when building the writer throws.
        ExcelWriter excelWriter = null;
        try {
            excelWriter = EasyExcel.write(resultFilePath).withTemplate(filePath).build();
            WriteSheet writeSheet = EasyExcel.writerSheet().build();
            // A null or empty list skips the fill entirely, so no rows are added for the key.
            if (!CollectionUtils.isEmpty(list)) {
                // The wrapper binds the rows to template placeholders prefixed with the key, e.g.
                // {key.field}.
                FillWrapper fillWrapper = new FillWrapper(key, list);
                excelWriter.fill(fillWrapper, writeSheet);
            }
        } finally {
            if (null != excelWriter) {
                // Runs even when a fill throws, so the output file is still finished and closed.
                excelWriter.finish();
            }
        }

    }

    public static void exportExcel(String filePath, String resultFilePath, List list) {
        ExcelWriter excelWriter = null;
        try {
            excelWriter = EasyExcel.write(resultFilePath).withTemplate(filePath).build();
            WriteSheet writeSheet = EasyExcel.writerSheet().build();
            if (!CollectionUtils.isEmpty(list)) {
                // Without a wrapper, the rows go to unprefixed list placeholders such as {.field}.
                excelWriter.fill(list, writeSheet);
            }
        } finally {
            if (null != excelWriter) {
                excelWriter.finish();
            }
        }

    }

    public static void exportExcel(String filePath, String resultFilePath, String key, List list, Object object) {
        ExcelWriter excelWriter = null;
        try {
            excelWriter = EasyExcel.write(resultFilePath).withTemplate(filePath).build();
            WriteSheet writeSheet = EasyExcel.writerSheet().build();
            if (!CollectionUtils.isEmpty(list)) {
                FillWrapper fillWrapper = new FillWrapper(key, list);
                excelWriter.fill(fillWrapper, writeSheet);
            }
            // Fills the single-value placeholders from the object after the list, and runs even
            // when the list was empty.
            excelWriter.fill(object, writeSheet);
        } finally {
            if (null != excelWriter) {
                excelWriter.finish();
            }
        }

    }


    /**
     * Writes into memory rather than to a file and returns the finished workbook bytes.
     */
    public static byte[] exportExcel(String filePath,  List list) throws IOException{
        ExcelWriter excelWriter = null;
        try(ByteArrayOutputStream bos = new ByteArrayOutputStream()){
            excelWriter = EasyExcel.write(bos).withTemplate(filePath).build();
            WriteSheet writeSheet = EasyExcel.writerSheet().build();
            if (!CollectionUtils.isEmpty(list)) {

                excelWriter.fill(list, writeSheet);
            }
            // the workbook is only written to the stream on finish
            excelWriter.finish();
            // Clearing the reference keeps the finally block from calling finish a second time
            // after a successful run.
            excelWriter = null;
            return bos.toByteArray();
        }finally {
            // Reached only when an exception came before the explicit finish, so the writer is
            // still closed.
            if (null != excelWriter) {
                excelWriter.finish();
            }
        }

    }
}
