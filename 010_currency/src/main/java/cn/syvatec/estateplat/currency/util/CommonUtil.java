package cn.syvatec.estateplat.currency.util;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

/**
 * 010's utilities: dates as text, a value as text, the keys of a record in lower or upper case, a text among
 * several, a JSON answer as a bean, a stream as Base64, an export written to a file and sent.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    public static String getDateFormat(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * A value as text: null is "".
     */
    public static String ternaryOperator(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * A value as text: null is the default.
     */
    public static String ternaryOperator(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    public static String formatEmptyValue(Object value) {
        return ternaryOperator(value);
    }

    /**
     * Each record with only the fields named in resultFields (their names in either case), renamed to the names at the
     * same place of targetFields (both separated by commas); a field the record lacks is "".
     */
    public static List<Map> generateNewList(List<Map> list, String resultFields, String targetFields) {
        List<Map> newList = new ArrayList<>();
        String[] results = StringUtils.split(resultFields, ",");
        String[] targets = StringUtils.split(targetFields, ",");
        if (list != null && results != null && targets != null) {
            for (Map record : list) {
                Map newRecord = new HashMap();
                for (int i = 0; i < results.length && i < targets.length; i++) {
                    Object value = record.containsKey(results[i]) ? record.get(results[i]) : record.get(results[i].toUpperCase());
                    newRecord.put(targets[i], value == null ? "" : value);
                }
                newList.add(newRecord);
            }
        }
        return newList;
    }

    /**
     * The records grouped by their value of the key (a record without one under ""), in the order met; with removeKey the
     * key is taken out of each record.
     */
    public static Map<String, List<Map>> divideMapByKey(List<Map> list, String key, boolean removeKey) {
        Map<String, List<Map>> groups = new LinkedHashMap<>();
        if (list != null) {
            for (Map record : list) {
                Object value = record.get(key);
                groups.computeIfAbsent(value == null ? "" : String.valueOf(value), k -> new ArrayList<>()).add(record);
                if (removeKey) {
                    record.remove(key);
                }
            }
        }
        return groups;
    }

    public static Map MapKeyUpperToLower(Map map) {
        return changeKeys(map, false);
    }

    public static List<Map> MapKeyUpperToLower(List<Map> list) {
        List<Map> result = new ArrayList<>();
        if (list != null) {
            list.forEach(map -> result.add(changeKeys(map, false)));
        }
        return result;
    }

    public static List<Map> MapKeyLowerToUpper(List<Map> list) {
        List<Map> result = new ArrayList<>();
        if (list != null) {
            list.forEach(map -> result.add(changeKeys(map, true)));
        }
        return result;
    }

    private static Map changeKeys(Map<?, ?> map, boolean upper) {
        if (map == null) {
            return null;
        }
        Map<Object, Object> result = new LinkedHashMap<>();
        map.forEach((key, value) -> result.put(key instanceof String
                ? (upper ? ((String) key).toUpperCase() : ((String) key).toLowerCase()) : key, value));
        return result;
    }

    public static boolean indexOfStrs(String[] strs, String str) {
        if (strs != null && str != null) {
            for (String s : strs) {
                if (StringUtils.equals(s, str)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A date of the form yyyy-MM-dd HH:mm:ss (or yyyy-MM-dd); null when the text is none of these.
     */
    public static Date parse(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern).parse(text);
            } catch (ParseException | NullPointerException e) {
                // the next form
            }
        }
        return null;
    }

    /** the date of a text in the pattern given */
    public static Date getDateParse(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(text);
    }

    /** the current date and time, yyyy-MM-dd HH:mm:ss */
    public static String getCurrDateStr() {
        return getDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrStrDateForNYR() {
        return getDateFormat(new Date(), "yyyy-MM-dd");
    }

    /**
     * An answer in JSON as a bean of the class.
     */
    public static <T> T converyToJavaBean(String json, Class<T> clazz) {
        return StringUtils.isBlank(json) ? null : JSON.parseObject(json, clazz);
    }

    public static String file2Base64(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /**
     * Writes an export (a sheet as text) to a new .xls file in the system's temporary folder (currency/&lt;time&gt;);
     * answers "folder@file name".
     */
    public static String writeStrToExcel(String content, String namePrefix) {
        try {
            String time = String.valueOf(System.currentTimeMillis());
            File folder = new File(new File(System.getProperty("java.io.tmpdir"), "currency"), time);
            Files.createDirectories(folder.toPath());
            File file = new File(folder, StringUtils.defaultString(namePrefix) + time + ".xls");
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            return file.getParent() + "@" + file.getName();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Sends the file (fileLocation: its folder and its name) as an attachment; answers null, the answer being
     * written.
     */
    public static Object downloadFile(HttpServletRequest request, HttpServletResponse response, String[] fileLocation) {
        File file = new File(fileLocation[0], fileLocation[1]);
        try {
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(file.getName(), "UTF-8"));
            Files.copy(file.toPath(), response.getOutputStream());
            response.flushBuffer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return null;
    }
}
