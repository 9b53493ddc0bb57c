package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;

public class DataTypeConversionUtils implements Serializable {

    /** The map with its keys in lower case. */
    public static java.util.Map mapKeyUpToLow(java.util.Map map) {
        java.util.Map result = new java.util.HashMap();
        if (map != null) {
            for (Object key : map.keySet()) {
                result.put(key == null ? null : key.toString().toLowerCase(), map.get(key));
            }
        }
        return result;
    }

    /** The XML as a map (MapXmlToolUtil.xmlToMap); null when it is not XML. */
    public static java.util.Map xmltoMap(String xml) {
        try {
            return cn.syvatec.estateplat.olcommon.util.xml.MapXmlToolUtil.xmlToMap(xml);
        } catch (org.dom4j.DocumentException e) {
            return null;
        }
    }

    /** Whether the two comma-separated lists (e.g. certificate numbers) share an element; blank ones share none. */
    public static boolean hasSameElement(String first, String second) {
        if (org.apache.commons.lang3.StringUtils.isAnyBlank(first, second)) {
            return false;
        }
        java.util.Set<String> elements = new java.util.HashSet<>();
        for (String element : first.split("[,，]")) {
            elements.add(element.trim());
        }
        for (String element : second.split("[,，]")) {
            if (!element.trim().isEmpty() && elements.contains(element.trim())) {
                return true;
            }
        }
        return false;
    }
}
