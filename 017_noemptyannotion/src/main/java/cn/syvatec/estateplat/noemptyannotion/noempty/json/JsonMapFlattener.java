/*
 * Turns a JSON object string into a single-level map whose keys are paths to each leaf value.
 * flattenJson parses with Jackson into nested maps and lists, then flatten and flattenList call
 * each other recursively, filling one shared LinkedHashMap so leaves keep document order. Object
 * keys are joined with dots and list positions are appended as bracketed indexes; main prints the
 * result for a sample document.
 */
package cn.syvatec.estateplat.noemptyannotion.noempty.json;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JsonMapFlattener {

    // 将 JSON 字符串转换为 Map<String, Object>
    public static Map<String, Object> flattenJson(String json) throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        // The root must be a JSON object; an array or scalar root makes readValue throw, and that
        // exception reaches the caller.
        Map<String, Object> map = objectMapper.readValue(json, Map.class);
        Map<String, Object> flattenedMap = new LinkedHashMap<>();
        flatten("", map, flattenedMap);
        return flattenedMap;
    }

    // 递归展平 Map 中的嵌套数据
    private static void flatten(String prefix, Map<String, Object> map, Map<String, Object> flattenedMap) {
        map.forEach((key, value) -> {
            // Example: key regionCode under prefix head gives head.regionCode; at the root the
            // prefix is empty, so the bare key is used.
            String newPrefix = prefix.isEmpty() ? key : prefix + "." + key;
            // Empty nested maps and lists add no entry, so their paths are absent from the result.
            if (value instanceof Map) {
                flatten(newPrefix, (Map<String, Object>) value, flattenedMap);
            } else if (value instanceof List) {
                flattenList(newPrefix, (List<Object>) value, flattenedMap);
            } else {
                // A later leaf with the same path, such as a literal key containing a dot,
                // overwrites the earlier entry.
                flattenedMap.put(newPrefix, value);
            }
        });
    }

    // 递归展平 List 中的嵌套数据
    private static void flattenList(String prefix, List<Object> list, Map<String, Object> flattenedMap) {
        for (int i = 0; i < list.size(); i++) {
            Object element = list.get(i);
            // No dot before the index: in main, field a of the second ccbList element becomes
            // data.ccbPosReqList[0].ccbList[1].a.
            String newPrefix = prefix + "[" + i + "]";
            if (element instanceof Map) {
                flatten(newPrefix, (Map<String, Object>) element, flattenedMap);
            } else if (element instanceof List) {
                flattenList(newPrefix, (List<Object>) element, flattenedMap);
            } else {
                flattenedMap.put(newPrefix, element);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        String json = "{\n" +
                "\t\"head\": {\n" +
                "\t\t\"regionCode\": \"\",\n" +
                "\t\t\"orgid\": \"\"\n" +
                "\t},\n" +
                "\t\"data\": {\n" +
                "\t\t\"shopId\": \"20200302001\",\n" +
                "\t\t\"posId\": \"1\",\n" +
                "\t\t\"shopName\": \"100000\",\n" +
                "\t\t\"posSn\": \"\",\n" +
                "\t\t\"timestamp\": \"yyyymmddhhmmss\",\n" +
                "        \"ccbPosReqList\": [\n" +
                "            {\n" +
                "                \"ccbList\": [\n" +
                "                    {\n" +
                "                        \"a\" : \"1123\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"a\" : \"2223\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            }\n" +
                "        ]\n" +
                "\t}\n" +
                "}\n";
        Map<String, Object> flattenedMap = flattenJson(json);
        flattenedMap.forEach((key, value) -> System.out.println(key + " : " + value));
    }
}
