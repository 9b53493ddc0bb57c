/*
 * JAXB bean for one row element: with field access, the id field is written as the row's ID
 * attribute and each list entry as a child data element.
 */
package cn.syvatec.estateplat.ret.common.model.print;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * One row of a detail table of the print data: <row ID="..."> with its values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FdcqDzxx implements Serializable {

    @XmlAttribute(name = "ID")
    private String id;

    /**
     * No wrapper element is written: each XmlData becomes its own <data> child, and a null list
     * writes no children.
     */
    @XmlElement(name = "data")
    private List<XmlData> xmlDataList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<XmlData> getXmlDataList() {
        return xmlDataList;
    }

    public void setXmlDataList(List<XmlData> xmlDataList) {
        this.xmlDataList = xmlDataList;
    }
}
