/*
 * Carries one DJF_DJ_SZ record as XML attributes, and Lombok generates the accessors, equals,
 * hashCode and toString from all sixteen fields. Under field access JAXB reads the fields
 * themselves, and a null field produces no attribute. The @XmlRootElement lets the record be
 * marshalled on its own; inside DataModel the field's @XmlElement name is used instead.
 */
package cn.syvatec.estateplat.model.exchange.national;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * The national access record DJF_DJ_SZ (缮证) of a business: each certificate or proof written, its number,
 * printer and time, with the right's kind and nature.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DJF_DJ_SZ")
@Data
public class DjfDjSz {
    @XmlAttribute(name = "YWH")
    private String ywh;
    @XmlAttribute(name = "YSXLH")
    private String ysxlh;
    @XmlAttribute(name = "SZMC")
    private String szmc;
    @XmlAttribute(name = "SZZH")
    private String szzh;
    @XmlAttribute(name = "SZRY")
    private String szry;
    /**
     * szsj is the only field that is not a String; JAXB writes a java.util.Date attribute in its
     * default xs:dateTime form.
     */
    @XmlAttribute(name = "SZSJ")
    private Date szsj;
    @XmlAttribute(name = "QLLX")
    private String qllx;
    @XmlAttribute(name = "QLLXMC")
    private String qllxmc;
    @XmlAttribute(name = "QLXZ")
    private String qlxz;
    @XmlAttribute(name = "QLXZMC")
    private String qlxzmc;
    @XmlAttribute(name = "FWYTMC")
    private String fwytmc;
    @XmlAttribute(name = "GYFS")
    private String gyfs;
    @XmlAttribute(name = "QLQTZK")
    private String qlqtzk;
    @XmlAttribute(name = "FJ")
    private String fj;
    @XmlAttribute(name = "BZ")
    private String bz;
    @XmlAttribute(name = "QXDM")
    private String qxdm;
}
