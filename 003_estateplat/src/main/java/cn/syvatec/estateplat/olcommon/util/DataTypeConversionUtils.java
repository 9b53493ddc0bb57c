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
}
