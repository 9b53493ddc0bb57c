/*
 * Parses an XML string and flattens its record-like part into a list of string maps. xmlToMap
 * descends from the named root with findChildElement to a leaf, climbs up to two levels from it,
 * and passes that element to buildXmlBody2map. buildXmlBody2map makes one map per child that has
 * child elements, plus one shared map for plain leaf children. Any exception, parse errors
 * included, gives null instead of being thrown.
 */
package cn.syvatec.estateplat.bank.utils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class XmlMapConverUtil {

    /**
     * @param rootElement
     * @param xml
     * @return 解析xml，转换为map列表
     */
    public static List<Map<String, String>> xmlToMap(String rootElement, String xml) {
        try {
            SAXReader reader = new SAXReader();
            // External general and parameter entities and external DTD loading are switched off
            // before reading, so the parser does not fetch outside resources the document names.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document doc = reader.read(new StringReader(xml));
            // rootElement is used as an absolute XPath, so it must name the document element
            // itself; any other name returns null.
            Element body = ((Element) doc.selectSingleNode("/" + rootElement));
            if (body == null) return null;
            // Example: for <root><data><row><a>1</a><b> 2
            // </b></row><row><a>3</a></row></data></root> the last leaf found is the a of the
            // second row; its grandparent is data, so the result is [{a=1, b=2}, {a=3}].
            body = findChildElement(body);
            Element parElement = null;
            // A leaf directly under the document element climbs only one level, because the
            // document element has no parent; a document element with no children is its own leaf
            // and yields an empty list.
            if (null != body.getParent()) {
                parElement = body.getParent();
                if (null != parElement.getParent())
                    parElement = parElement.getParent();
            } else {
                parElement = body;
            }

            List<Map<String, String>> vo = buildXmlBody2map(parElement);
            return vo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static List<Map<String, String>> buildXmlBody2map(Element body) {
        List<Map<String, String>> voList = new ArrayList<Map<String, String>>();
        if (body != null) {
            List<Element> elements = body.elements();
            Map<String, String> voMap = null;
            for (Element element : elements) {
                String key = element.getName();
                if (StringUtils.isNotEmpty(key)) {
                    // Only one level below a record is read: each grandchild's getText() gives its
                    // own text, nested elements are not expanded, and a repeated child name
                    // overwrites the earlier value in the same map.
                    if (element.elements().size() > 0) {
                        Map<String, String> childMap = new HashMap<String, String>();
                        List<Element> childElements = element.elements();
                        for (Element childElement : childElements) {
                            if (StringUtils.isNotEmpty(childElement.getName())) {
                                String text = childElement.getText().trim();
                                childMap.put(childElement.getName(), text);
                            }
                        }
                        voList.add(childMap);
                    } else {
                        // All plain leaf siblings share one map, appended after the record maps,
                        // so it always comes last in the list whatever order the leaves stood in.
                        if (null == voMap)
                            voMap = new HashMap<String, String>();
                        String text = element.getText().trim();
                        voMap.put(key, text);
                    }
                }
            }
            if (null != voMap)
                voList.add(voMap);
        }
        return voList;
    }

    /**
     * Recurses into each child that is not named starttime or endtime and keeps the last leaf
     * found. If every child is one of those, it returns null, and the caller then throws
     * NullPointerException, which is caught and turned into null.
     */
    private static Element findChildElement(Element element) {
        List<Element> childElements = element.elements();
        Element childElement = null;
        if (CollectionUtils.isNotEmpty(childElements)) {
            for (int i = 0; i < childElements.size(); i++) {
                if(!StringUtils.equals(childElements.get(i).getName(),"endtime") && !StringUtils.equals(childElements.get(i).getName(),"starttime")) {
                    Element found = findChildElement(childElements.get(i));
                    if (null != found)
                        childElement = found;
                }
            }
        } else {
            childElement = element;
        }
        return childElement;
    }
}
