/*
 * Checks both ExportExcelUtil overloads: one writes to a file path under a named list, the other
 * returns bytes for an unnamed list. Each test first writes a tiny template with EasyExcel that
 * has a header row and a row of fill placeholders. It then exports rows built from maps and reads
 * the result back as maps from column index to cell text.
 */
package cn.syvatec.estateplat.filecreate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.syvatec.estateplat.filecreate.utils.ExportExcelUtil;

import com.alibaba.excel.EasyExcel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 014_filecreate's Excel export: rows filled into a template, read back from the written workbook.
 */
class ExportExcelUtilTest {

    @TempDir
    Path dir;

    /**
     * Writes the template as plain data: row 0 holds the two header cells and row 1 holds the
     * placeholders given, such as {list.mc}. Every call overwrites the same template.xlsx in the
     * temp directory.
     */
    private String template(String... placeholders) {
        String path = dir.resolve("template.xlsx").toString();
        EasyExcel.write(path).sheet("导出").doWrite(Arrays.asList(Arrays.asList("名称", "数量"), Arrays.asList(placeholders)));
        return path;
    }

    /**
     * Keys mc and sl are the field names the placeholders refer to after the list prefix.
     */
    private static Map<String, Object> row(String mc, int sl) {
        Map<String, Object> row = new HashMap<>();
        row.put("mc", mc);
        row.put("sl", sl);
        return row;
    }

    /**
     * headRowNumber(0) returns the header row as data, so index 0 is the header and filled rows
     * start at 1. Only File or InputStream are accepted; any other type fails the cast.
     */
    private static List<Map<Integer, String>> read(Object workbook) {
        return (workbook instanceof File ? EasyExcel.read((File) workbook) : EasyExcel.read((InputStream) workbook))
                .sheet().headRowNumber(0).doReadSync();
    }

    @Test
    void exportFillsTheNamedListIntoTheTemplate() {
        File result = dir.resolve("result.xlsx").toFile();
        ExportExcelUtil.exportExcel(template("{list.mc}", "{list.sl}"), result.getPath(), "list",
                Arrays.asList(row("房屋", 3), row("土地", 5)));

        List<Map<Integer, String>> rows = read(result);
        // Three rows: the header plus one row per list element, which replace the single
        // placeholder row.
        assertEquals(3, rows.size());
        assertEquals("名称", rows.get(0).get(0));
        // The integer quantity comes back as the cell text "3".
        assertEquals(Arrays.asList("房屋", "3"), Arrays.asList(rows.get(1).get(0), rows.get(1).get(1)));
        assertEquals(Arrays.asList("土地", "5"), Arrays.asList(rows.get(2).get(0), rows.get(2).get(1)));
    }

    @Test
    void exportToBytesFillsAnUnnamedList() throws Exception {
        // The bytes overload takes no list name, so the template uses the unnamed-list form {.mc}.
        byte[] workbook = ExportExcelUtil.exportExcel(template("{.mc}", "{.sl}"), Collections.singletonList(row("车位", 1)));

        List<Map<Integer, String>> rows = read(new ByteArrayInputStream(workbook));
        assertEquals(Arrays.asList("车位", "1"), Arrays.asList(rows.get(1).get(0), rows.get(1).get(1)));
    }

    @Test
    void anEmptyListStillWritesTheTemplateAndFillsTheObject() {
        File result = dir.resolve("empty.xlsx").toFile();
        ExportExcelUtil.exportExcel(template("{list.mc}", "{title}"), result.getPath(), "list",
                Collections.emptyList(), Collections.singletonMap("title", "标题"));

        List<Map<Integer, String>> rows = read(result);
        // With no list elements the placeholder row still exists as row 1. Its second column is
        // filled from the map under key title, giving two rows in all.
        assertEquals(2, rows.size());
        assertEquals("标题", rows.get(1).get(1));
    }
}
