/*
 * JAXB bean for one value element, bound to fields directly: name and type become attributes named
 * after the fields, and value becomes the element's text.
 */
package cn.syvatec.estateplat.ret.common.model.print;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * One named value of the data given to the print template: <data name="..." type="...">value</data>.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlData implements Serializable {

    /**
     * No name is given, so the attribute takes the field name; renaming the field renames the
     * attribute in the XML.
     */
    @XmlAttribute
    private String name;

    @XmlAttribute
    private String type;

    @XmlValue
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
