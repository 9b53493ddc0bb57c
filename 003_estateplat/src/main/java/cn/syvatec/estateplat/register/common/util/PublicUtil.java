package cn.syvatec.estateplat.register.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Common utilities of the online service: ids, conversions between beans, maps and JSON, paging, text checks.
 */
public class PublicUtil {

    private PublicUtil() {
    }

    /** A new id: 32 hex digits. */
    public static String hex32() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A new id: 30 hex digits (for the systems whose keys are 30 long). */
    public static String hex30() {
        return hex32().substring(0, 30);
    }

    /**
     * The object (a bean, a map, or a JSON text) as an instance of the class, converted through JSON;
     * null stays null.
     */
    public static <T> T getBeanByJsonObj(Object obj, Class<T> clazz) {
        if (obj == null) {
            return null;
        }
        String json = obj instanceof String ? (String) obj : JSON.toJSONString(obj);
        // a list is no single bean: its callers then read it by getBeanListByJsonArray (QueryGnController.deleteFj, ...);
        // as an Object it stays a list (the lists kept for a later print, PdfExportYcController's getBdcdjsqsQuery)
        if (json.trim().startsWith("[") && !clazz.isArray() && clazz != Object.class && !java.util.Collection.class.isAssignableFrom(clazz)) {
            return null;
        }
        // a list's objects as HashMaps, as its callers cast them (ZdController.getGxYyZdFjList's joint flow)
        if ((clazz == List.class || clazz == java.util.ArrayList.class) && json.trim().startsWith("[")) {
            List<Object> list = new java.util.ArrayList<>();
            for (Object item : JSON.parseArray(json)) {
                list.add(item instanceof Map ? new HashMap<>((Map) item) : item);
            }
            return (T) list;
        }
        return JSON.parseObject(json, clazz);
    }

    /** The list (a collection, or a JSON array text) as instances of the class; null stays null. */
    public static <T> List<T> getBeanListByJsonArray(Object obj, Class<T> clazz) {
        if (obj == null) {
            return null;
        }
        String json = obj instanceof String ? (String) obj : JSON.toJSONString(obj);
        // an object is no list: its callers then read it by getBeanByJsonObj (QueryGnController.deleteFj)
        if (json.trim().startsWith("{")) {
            return null;
        }
        return JSON.parseArray(json, clazz);
    }

    /** Whether the text is a JSON object. */
    public static boolean isJson(String text) {
        if (StringUtils.isBlank(text) || !text.trim().startsWith("{")) {
            return false;
        }
        try {
            return JSON.parse(text) instanceof JSONObject;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the text is a JSON array. */
    public static boolean isJsonArray(String text) {
        if (StringUtils.isBlank(text) || !text.trim().startsWith("[")) {
            return false;
        }
        try {
            return JSON.parse(text) instanceof JSONArray;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the text holds a Chinese character (a name rather than a code). */
    public static boolean isChinese(String text) {
        if (text == null) {
            return false;
        }
        for (char c : text.toCharArray()) {
            if (c >= '\u4e00' && c <= '\u9fa5') {
                return true;
            }
        }
        return false;
    }

    /** The page of a query's map: "page" (from 1, default 1) and "size" (default 10). */
    /** Whether the map names its page and its size. */
    public static boolean havePageSize(Map map) {
        return map != null && map.get("page") != null && StringUtils.isNotBlank(map.get("page").toString())
                && map.get("size") != null && StringUtils.isNotBlank(map.get("size").toString());
    }

    public static Pageable getPageable(Map map) {
        int page = 1;
        int size = 10;
        if (map != null && map.get("page") != null && StringUtils.isNotBlank(map.get("page").toString())) {
            page = Integer.parseInt(map.get("page").toString().trim());
        }
        if (map != null && map.get("size") != null && StringUtils.isNotBlank(map.get("size").toString())) {
            size = Integer.parseInt(map.get("size").toString().trim());
        }
        return PageRequest.of(Math.max(page - 1, 0), size);
    }

    /** Writes the bytes to the file, making its folder first. */
    public static void decoderByteFile(byte[] bytes, String filePath, String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(filePath)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the Base64 text's bytes to the file, making its folder first. */
    public static void decoderBase64File(String base64Code, String filePath, String dirPath) {
        decoderByteFile(java.util.Base64.getMimeDecoder().decode(base64Code), filePath, dirPath);
    }

    /** JavaScript's unescape: %XX and %uXXXX sequences to their characters. */
    public static String unescape(String src) {
        if (src == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(src.length());
        int i = 0;
        while (i < src.length()) {
            char c = src.charAt(i);
            if (c == '%' && i + 1 < src.length() && src.charAt(i + 1) == 'u' && isHex(src, i + 2, 4)) {
                sb.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
                i += 6;
            } else if (c == '%' && isHex(src, i + 1, 2)) {
                sb.append((char) Integer.parseInt(src.substring(i + 1, i + 3), 16));
                i += 3;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String s, int from, int count) {
        if (from + count > s.length()) {
            return false;
        }
        for (int k = from; k < from + count; k++) {
            if (Character.digit(s.charAt(k), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /** Breaks the text with "&lt;br/&gt;" after every given count of characters (for the PDF forms). */
    public static String zdzfchh(String hhzfc, int zdwz) {
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            for (int i = 1; i <= (num - 1) / zdwz; i++) {
                sb.insert(zdwz * i + (i - 1) * 5, "<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }

    /** The client's address: the first of the proxies' headers, else the connection's. */
    public static String getIpAddress(HttpServletRequest request) {
        String[] headers = {"X-Forwarded-For", "Proxy-Client-IP", "WL-Proxy-Client-IP", "HTTP_CLIENT_IP", "X-Real-IP"};
        for (String header : headers) {
            String ip = request.getHeader(header);
            if (StringUtils.isNotBlank(ip) && !"unknown".equalsIgnoreCase(ip)) {
                return ip.split(",")[0].trim();
            }
        }
        return request.getRemoteAddr();
    }

    /** A password of 8 to 20 characters holding letters and digits. */
    public static boolean checkPassword(String password) {
        return password != null && password.matches("^(?=.*[0-9])(?=.*[a-zA-Z]).{8,20}$");
    }

    /** "0000" when the new password may replace the old one (given, and not the same), else "0020". */
    public static String checkPassword(String userPwd, String newUserPwd) {
        return StringUtils.isNoneBlank(userPwd, newUserPwd) && !StringUtils.equals(userPwd, newUserPwd) ? "0000" : "0020";
    }

    /** Digits only, 6 to 20. */
    public static boolean checkPasswordNum(String password) {
        return password != null && password.matches("^[0-9]{6,20}$");
    }

    /** Digits and letters, both, 8 to 20. */
    public static boolean checkPasswordNumAndLetter(String password) {
        return checkPassword(password);
    }

    /** Upper- and lower-case letters and digits, 8 to 20. */
    public static boolean checkPasswordAa(String password) {
        return password != null && password.matches("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{8,20}$");
    }

    /** Upper- and lower-case letters, digits and a symbol, 8 to 20. */
    public static boolean checkPasswordAaNumSymbol(String password) {
        return password != null && password.matches("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[^a-zA-Z0-9]).{8,20}$");
    }

    /** Letters, digits and a symbol, 8 to 20. */
    public static boolean checkPasswordMark(String password) {
        return password != null && password.matches("^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[^a-zA-Z0-9]).{8,20}$");
    }

    /** Letters, digits and a symbol, 12 to 20. */
    public static boolean checkPasswordMarkLeng(String password) {
        return password != null && password.matches("^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[^a-zA-Z0-9]).{12,20}$");
    }

    /** The user name a user registered by telephone number gets: the number itself. */
    public static String getUserNameByLxdh(String lxdh) {
        return lxdh;
    }

    /** The query map with its page (from 1) and size turned into the first row and the row count ("0"/"999" when not given). */
    public static HashMap filterPageMapByV2(HashMap hashMap) {
        String page = hashMap.get("page") == null ? "" : String.valueOf(hashMap.get("page"));
        String size = hashMap.get("size") == null ? "" : String.valueOf(hashMap.get("size"));
        if (StringUtils.isNumeric(page) && StringUtils.isNumeric(size) && StringUtils.isNoneBlank(page, size) && !"0".equals(size)) {
            hashMap.put("page", Math.max(0, (Integer.parseInt(page) - 1) * Integer.parseInt(size)));
            hashMap.put("size", Integer.valueOf(size));
        } else {
            hashMap.put("page", "0");
            hashMap.put("size", "999");
        }
        return hashMap;
    }

    /** The query map for counting its rows: the same conditions, no page. */
    public static HashMap getTotalNum(HashMap hashMap) {
        HashMap total = new HashMap(hashMap);
        total.remove("page");
        total.remove("size");
        return total;
    }

    /** The head of a request to the registration system: this registry's region code. */
    public static cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity putAcceptanceHead() {
        cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity head =
                new cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity();
        head.setRegionCode(cn.syvatec.estateplat.olcommon.util.Constants.register_dwdm);
        return head;
    }

    /** A new business number: the time to the millisecond and four random digits. */
    public static String getBusinessOrder() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmssSSS").format(new java.util.Date())
                + String.format("%04d", java.util.concurrent.ThreadLocalRandom.current().nextInt(10000));
    }

    /** Whether the text is a mainland ID card number: 18 characters, its last the check character of the first 17. */
    public static boolean isIDCard(String text) {
        if (text == null || !text.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (text.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(text.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

    /** The size of the file at the path in megabytes (0 when there is none). */
    public static double judgeFileSize(String path) {
        return new java.io.File(path).length() / 1024.0 / 1024.0;
    }

    /** Whether the text is one of the list's values (ApplyCheckServiceImpl: a state among those the settings name). */
    public static Boolean compareString(String text, List list) {
        return text != null && list != null && list.contains(text);
    }

    /** The text as a whole number; -1 (no limit set, as the appointments' checks read it) when it is blank or not a number. */
    public static int changeStrToInt(String text) {
        try {
            return StringUtils.isBlank(text) ? -1 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** JavaScript's escape: characters but letters, digits and @*_+-./ as %XX (below 256) or %uXXXX. */
    public static String escape(String src) {
        if (src == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(src.length() * 6);
        for (char c : src.toCharArray()) {
            if (Character.isLetterOrDigit(c) && c < 128 || "@*_+-./".indexOf(c) >= 0) {
                sb.append(c);
            } else if (c < 256) {
                sb.append('%').append(String.format("%02X", (int) c));
            } else {
                sb.append("%u").append(String.format("%04X", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * The query map's page in place: page (from 1) and size turned into the first row and the row count; both "0"
     * means no page; a blank one becomes offset "0" / size "999" (as CqxxQueryServiceImpl pages its maps).
     */
    public static HashMap filterPageMap(HashMap hashMap) {
        String page = hashMap.get("page") == null ? "" : String.valueOf(hashMap.get("page")).trim();
        String size = hashMap.get("size") == null ? "" : String.valueOf(hashMap.get("size")).trim();
        if ("0".equals(page) && "0".equals(size)) {
            page = "";
            size = "";
        } else if (StringUtils.isNoneBlank(page, size)) {
            hashMap.put("page", (Integer.parseInt(page) - 1) * Integer.parseInt(size));
            hashMap.put("size", Integer.valueOf(size));
        }
        if (StringUtils.isBlank(size)) {
            hashMap.put("size", "999");
        }
        if (StringUtils.isBlank(page)) {
            hashMap.put("page", "0");
        }
        return hashMap;
    }

    /** The query map with its page (from 1) and size kept for a paged query: page "1" and size "10" where blank. */
    public static HashMap filterPage(HashMap hashMap) {
        if (hashMap.get("page") == null || StringUtils.isBlank(String.valueOf(hashMap.get("page")))) {
            hashMap.put("page", "1");
        }
        if (hashMap.get("size") == null || StringUtils.isBlank(String.valueOf(hashMap.get("size")))) {
            hashMap.put("size", "10");
        }
        return hashMap;
    }

    /** The query map for another system, which pages from 1: page "1" and size "999" where blank. */
    public static HashMap filterPageMapForThirdSystem(HashMap hashMap) {
        if (hashMap.get("page") == null || StringUtils.isBlank(String.valueOf(hashMap.get("page")))) {
            hashMap.put("page", "1");
        }
        if (hashMap.get("size") == null || StringUtils.isBlank(String.valueOf(hashMap.get("size")))) {
            hashMap.put("size", "999");
        }
        return hashMap;
    }

    /** The query's dates (kssj, jssj) given as days made whole times: from 00:00:00 to 23:59:59. */
    public static HashMap supplementHourMinSecond(HashMap hashMap) {
        if (hashMap != null) {
            String kssj = hashMap.get("kssj") == null ? "" : String.valueOf(hashMap.get("kssj")).trim();
            String jssj = hashMap.get("jssj") == null ? "" : String.valueOf(hashMap.get("jssj")).trim();
            if (kssj.length() == 10) {
                hashMap.put("kssj", kssj + " 00:00:00");
            }
            if (jssj.length() == 10) {
                hashMap.put("jssj", jssj + " 23:59:59");
            }
        }
        return hashMap;
    }

    /** The parameters of a URL's query (after "?"), decoded as UTF-8. */
    public static Map getUrlParam(String url) {
        Map<String, String> params = new HashMap<>();
        String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** A bean's properties as a map (its JSON's fields); an empty map for none. */
    public static Map convertBean(Object bean) {
        if (bean == null) {
            return new HashMap();
        }
        return JSON.parseObject(JSON.toJSONString(bean));
    }

    /** A map's entries as a new bean of the type (by their JSON). */
    public static Object convertMap(Map map, Class<?> type) {
        return JSON.parseObject(JSON.toJSONString(map), type);
    }

    /** The index of the n-th occurrence of the character (text) in the string; -1 when it has fewer. */
    public static int getCharacterPosition(String string, int n, String character) {
        int index = -1;
        for (int i = 0; i < n; i++) {
            index = string.indexOf(character, index + 1);
            if (index < 0) {
                return -1;
            }
        }
        return index;
    }

    /** The head of a request to the registration system (as putAcceptanceHead). */
    public static Object setPublicRequestHead() {
        return putAcceptanceHead();
    }

    /** True when no element of the list stands in it twice (nulls alike). */
    public static boolean checkRepeatElement(List<String> list) {
        return list == null || new HashSet<>(list).size() == list.size();
    }

    /** The text after the n-th occurrence of the mark (a page's path after its address); the text itself when it holds fewer. */
    public static String getSubStringCharacter(String text, String mark, int n) {
        if (text == null || mark == null || mark.isEmpty() || n < 1) {
            return text;
        }
        int index = -1;
        for (int i = 0; i < n; i++) {
            index = text.indexOf(mark, index + 1);
            if (index < 0) {
                return text;
            }
        }
        return text.substring(index + mark.length());
    }
}
