package cn.syvatec.estateplat.form.utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 读取配置文件: the part's XML settings on the class path (conf/form/*.xml).
 */
public class ReadXmlProps {

    private ReadXmlProps() {
    }

    /**
     * The terms of handling (办理时限) offered on the receipt, from conf/form/blsx.xml (blsx elements with the attributes dm,
     * the days, and mc, the name): maps with the keys "dm" and "mc"; empty when the file cannot be read.
     */
    public static List<HashMap> getBlsxList() {
        List<HashMap> blsxList = new ArrayList<>();
        try (InputStream in = ReadXmlProps.class.getClassLoader().getResourceAsStream("conf/form/blsx.xml")) {
            if (in != null) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                NodeList blsx = factory.newDocumentBuilder().parse(in).getElementsByTagName("blsx");
                for (int i = 0; i < blsx.getLength(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("dm", ((Element) blsx.item(i)).getAttribute("dm"));
                    map.put("mc", ((Element) blsx.item(i)).getAttribute("mc"));
                    blsxList.add(map);
                }
            }
        } catch (Exception e) {
            LoggerFactory.getLogger(ReadXmlProps.class).error("conf/form/blsx.xml", e);
        }
        return blsxList;
    }

    /**
     * The department of the organ organName with the address where its certificates are collected (领证地址), from
     * conf/form/departmentLzAddress.xml (department elements with the attributes name and address): the keys
     * "department" and "address"; null when the organ is not named there.
     */
    public static HashMap<String, String> getDepartmentAndLzAddress(String organName) {
        try (InputStream in = ReadXmlProps.class.getClassLoader().getResourceAsStream("conf/form/departmentLzAddress.xml")) {
            if (in == null) {
                return null;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            NodeList departments = factory.newDocumentBuilder().parse(in).getElementsByTagName("department");
            for (int i = 0; i < departments.getLength(); i++) {
                Element department = (Element) departments.item(i);
                if (department.getAttribute("name").equals(organName)) {
                    HashMap<String, String> result = new HashMap<>();
                    result.put("department", department.getAttribute("name"));
                    result.put("address", department.getAttribute("address"));
                    return result;
                }
            }
        } catch (Exception e) {
            LoggerFactory.getLogger(ReadXmlProps.class).error("conf/form/departmentLzAddress.xml", e);
        }
        return null;
    }

    /**
     * The usual remarks of a kind offered on the forms (e.g. "fj" the application's note, "dbfw" the secured scope), from
     * conf/form/commonRemark.xml (remark elements with the attributes type and mc): maps with the key "mc"; empty when
     * the file cannot be read.
     */
    public static List<HashMap> getCommonRemarkList(String type) {
        List<HashMap> remarkList = new ArrayList<>();
        try (InputStream in = ReadXmlProps.class.getClassLoader().getResourceAsStream("conf/form/commonRemark.xml")) {
            if (in != null) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                NodeList remarks = factory.newDocumentBuilder().parse(in).getElementsByTagName("remark");
                for (int i = 0; i < remarks.getLength(); i++) {
                    Element remark = (Element) remarks.item(i);
                    if (remark.getAttribute("type").equals(type)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("mc", remark.getAttribute("mc"));
                        remarkList.add(map);
                    }
                }
            }
        } catch (Exception e) {
            LoggerFactory.getLogger(ReadXmlProps.class).error("conf/form/commonRemark.xml", e);
        }
        return remarkList;
    }
}
