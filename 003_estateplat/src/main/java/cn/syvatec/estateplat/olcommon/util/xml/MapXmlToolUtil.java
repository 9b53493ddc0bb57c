package cn.syvatec.estateplat.olcommon.util.xml;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class MapXmlToolUtil implements Serializable {

    /**
     * An XML text as a map: a root without child elements as its name and text (e.g. &lt;FHM&gt;0&lt;/FHM&gt;: FHM = 0);
     * else each child by its name, its text or, where it has children itself, their map.
     */
    public static Map<String, Object> xmlToMap(String xml) throws DocumentException {
        Element root = DocumentHelper.parseText(xml).getRootElement();
        if (root.elements().isEmpty()) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(root.getName(), root.getTextTrim());
            return map;
        }
        return toMap(root);
    }

    private static Map<String, Object> toMap(Element element) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Element child : (List<Element>) element.elements()) {
            map.put(child.getName(), child.elements().isEmpty() ? child.getTextTrim() : toMap(child));
        }
        return map;
    }
}
