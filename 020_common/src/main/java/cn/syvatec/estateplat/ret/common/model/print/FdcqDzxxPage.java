/*
 * JAXB bean for one detail element: field access writes id as the ID attribute and each FdcqDzxx
 * in row as a child row element, so tables, rows and values nest three levels deep.
 */
package cn.syvatec.estateplat.ret.common.model.print;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * One detail table of the print data: <detail ID="..."> with its rows.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FdcqDzxxPage implements Serializable {

    @XmlAttribute(name = "ID")
    private String id;

    /**
     * A null or empty list gives a detail element with no rows.
     */
    @XmlElement(name = "row")
    private List<FdcqDzxx> row;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<FdcqDzxx> getRow() {
        return row;
    }

    public void setRow(List<FdcqDzxx> row) {
        this.row = row;
    }
}
