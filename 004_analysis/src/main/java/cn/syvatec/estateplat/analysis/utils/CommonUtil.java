package cn.syvatec.estateplat.analysis.utils;

import cn.syvatec.estateplat.analysis.model.Config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * 004_analysis's common utilities: values of request maps as text, the query pages' configurations, and
 * the Excel files its exports write (under the setting exportFilePath, else the system temp folder, in a
 * folder named by the time, answered as "folder@file name").
 */
public class CommonUtil {

    /** The query terms of a page are laid out this many to a row. */
    private static final int TERMS_PER_ROW = 3;

    /** The value as text; null gives "". */
    public static String ternaryOperator(Object value) {
        return value == null ? "" : value.toString();
    }

    /** The value as text; null or blank gives the default. */
    public static String ternaryOperator(Object value, String defaultValue) {
        return value == null || StringUtils.isBlank(value.toString()) ? defaultValue : value.toString();
    }

    /** The value itself; null gives the default. */
    public static Object ternaryOperator(Object value, Object defaultValue) {
        return value == null ? defaultValue : value;
    }

    /** The value as text; null or blank gives "/". */
    public static String ternaryOperatorNotBlank(Object value) {
        return ternaryOperator(value, "/");
    }

    public static String formatEmptyValue(Object value) {
        return cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue(value);
    }

    public static Double formatObjectToDouble(Object value) {
        return cn.syvatec.estateplat.utils.CommonUtil.formatObjectToDouble(value);
    }

    public static boolean indexOfStrs(String[] strs, String str) {
        return cn.syvatec.estateplat.utils.CommonUtil.indexOfStrs(strs, str);
    }

    public static boolean equalsExcatTrueIgnoreCase(String value) {
        return StringUtils.equalsIgnoreCase("true", value);
    }

    public static boolean equalsExcatFalseIgnoreCase(String value) {
        return StringUtils.equalsIgnoreCase("false", value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object value) {
        return (T) value;
    }

    /** A request's JSON text as a map; blank text gives an empty map. */
    public static Map<String, Object> turnStrToMap(String json) {
        Map<String, Object> map = new HashMap<>();
        if (StringUtils.isNotBlank(json)) {
            map.putAll(JSON.parseObject(json));
        }
        return map;
    }

    /** The map without its null and blank values. */
    public static Map<String, Object> removeEmptyParam(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            if (entry.getValue() != null && StringUtils.isNotBlank(entry.getValue().toString())) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    /** The parts of the text between separators, each once, joined again by the separator. */
    public static String removeDuplicateStr(String str, String separator) {
        LinkedHashSet<String> parts = new LinkedHashSet<>();
        for (String part : StringUtils.splitByWholeSeparator(StringUtils.defaultString(str), separator)) {
            parts.add(part);
        }
        return StringUtils.join(parts, separator);
    }

    /** How many times the part stands in the text. */
    public static int getDisplayTimes(String str, String part) {
        return StringUtils.countMatches(str, part);
    }

    /** The index of the n-th occurrence of the part in the text, -1 if it stands fewer times. */
    public static int getCharacterPosition(String str, String part, int n) {
        return StringUtils.ordinalIndexOf(str, part, n);
    }

    public static Date getCurrDate() {
        return new Date();
    }

    /** The current time as yyyyMMddHHmmssSSS. */
    public static String getCurrStrDate() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }

    /** The current date as yyyy-MM-dd. */
    public static String getCurrStrDateForNYR() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The entries of one section (query, button, checkBox, toolBar, ...) of a stored page template. */
    public static List<Config> getBdcCxConfig(String json, String configType) {
        List<Config> configs = new ArrayList<>();
        JSONArray section = JSON.parseObject(json).getJSONArray(configType);
        if (section != null) {
            for (int i = 0; i < section.size(); i++) {
                JSONObject entry = section.getJSONObject(i);
                Config config = entry.toJavaObject(Config.class);
                config.setRenderer(StringUtils.defaultIfBlank(config.getRenderer(), "none"));
                config.setSortable(StringUtils.defaultIfBlank(config.getSortable(), "none"));
                configs.add(config);
            }
        }
        return configs;
    }

    /** The query terms laid out in rows: row number to the terms of that row. */
    public static TreeMap<Integer, List<Config>> convertMapBySize(List<Config> configs) {
        TreeMap<Integer, List<Config>> rows = new TreeMap<>();
        if (configs != null) {
            for (int i = 0; i < configs.size(); i++) {
                rows.computeIfAbsent(i / TERMS_PER_ROW, row -> new ArrayList<>()).add(configs.get(i));
            }
        }
        return rows;
    }

    /** Writes an export (Excel's XML or HTML text) to a new .xls file; answers "folder@file name". */
    public static String writeStrToExcel(String content, String namePrefix) {
        try {
            File file = newExportFile(namePrefix);
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            return file.getParent() + "@" + file.getName();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes a workbook to a new .xls file; answers "folder@file name". */
    public static String writeStrToExcelFromExcel(Workbook workbook, String namePrefix) {
        try {
            File file = newExportFile(namePrefix);
            try (OutputStream out = new FileOutputStream(file)) {
                workbook.write(out);
            }
            return file.getParent() + "@" + file.getName();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** exportFilePath/&lt;time&gt;/&lt;prefix&gt;&lt;time&gt;.xls, the place /downloadExcel/{fileName}/{filePath} reads. */
    private static File newExportFile(String namePrefix) throws IOException {
        String time = String.valueOf(System.currentTimeMillis());
        String base = StringUtils.defaultIfBlank(AppConfig.getProperty("exportFilePath"), System.getProperty("java.io.tmpdir"));
        File folder = new File(base, time);
        Files.createDirectories(folder.toPath());
        String prefix = StringUtils.defaultString(namePrefix);
        return new File(folder, prefix + (prefix.endsWith("_") ? "" : "_") + time + ".xls");
    }
}
