package cn.syvatec.estateplat.server.utils;

import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * The XML that the import page reads: a row a project to create, its values as attributes.
 */
public final class OntXmlModel {

    private OntXmlModel() {
    }

    /**
     * {@code <rows><row ID=".." SJH=".." .../></rows>}: each map a row, each of its entries an attribute.
     */
    public static Document createExcelBdcXmXML(List<Map<String, String>> list) {
        Document document = DocumentHelper.createDocument();
        Element rows = document.addElement("rows");
        for (Map<String, String> map : list) {
            Element row = rows.addElement("row");
            for (Map.Entry<String, String> entry : map.entrySet()) {
                row.addAttribute(entry.getKey(), entry.getValue());
            }
        }
        return document;
    }
}
