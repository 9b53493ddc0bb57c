package cn.syvatec.estateplat.olcommon.util.xml;

import org.dom4j.Element;
import org.dom4j.DocumentHelper;
import org.dom4j.DocumentException;
import org.dom4j.Document;
import java.util.Map;
import java.util.LinkedHashMap;
import java.io.Serializable;

public class MapXmlToolUtil implements Serializable {

    /** The XML's values by element name: the root's children, or the root itself when it has none. */
    public static Map<String, Object> xmlToMap(String xml) throws DocumentException {
        Document document = DocumentHelper.parseText(xml);
        Element root = document.getRootElement();
        Map<String, Object> map = new LinkedHashMap<>();
        if (root.elements().isEmpty()) {
            map.put(root.getName(), root.getTextTrim());
        }
        for (Element element : root.elements()) {
            map.put(element.getName(), element.elements().isEmpty() ? element.getTextTrim() : element.asXML());
        }
        return map;
    }
}
