/*
 * Holds one record that maps to the QLF_QL_ZXDJ XML element and to JSON, with matching names in
 * both formats. Each exported field becomes an XML attribute and a JSON key of the same upper-case
 * name. The two date fields go through XmlDateAdapter on the XML side. The last four fields are
 * kept out of both formats.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString over every field, including the four
 * excluded ones.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_ZXDJ")
public class QlfQlZxdj {
    @JSONField(name="YSDM")@XmlAttribute(name="YSDM")
    private String ysdm;
    @JSONField(name="BDCDYH")@XmlAttribute(name="BDCDYH")
    private String bdcdyh;
    @JSONField(name="BDCQZH")@XmlAttribute(name="BDCQZH")
    private String bdcqzh;
    @JSONField(name="BDCQZMH")@XmlAttribute(name="BDCQZMH")
    private String bdcqzmh;
    @JSONField(name="YWH")@XmlAttribute(name="YWH")
    private String ywh;
    @JSONField(name="ZXYWH")@XmlAttribute(name="ZXYWH")
    private String zxywh;
    /**
     * Only XML uses XmlDateAdapter here; the JSON annotation names the key but sets no date
     * format.
     */
    @JSONField(name="ZXSJ")@XmlAttribute(name="ZXSJ")@XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date zxsj;
    @JSONField(name="QLLX")@XmlAttribute(name="QLLX")
    private String qllx;
    @JSONField(name="QXDM")@XmlAttribute(name="QXDM")
    private String qxdm;
    @JSONField(name="DJJG")@XmlAttribute(name="DJJG")
    private String djjg;
    @JSONField(name="DBR")@XmlAttribute(name="DBR")
    private String dbr;
    @JSONField(name="DJSJ")@XmlAttribute(name="DJSJ")@XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;
    @JSONField(name="BZ")@XmlAttribute(name="BZ")
    private String bz;
    /**
     * Marked in both libraries, so this value and the three after it are neither written nor read
     * in JSON or XML and exist only in the Java object.
     */
    @JSONField(serialize = false,deserialize = false)@XmlTransient
    private String id;
    @JSONField(serialize = false,deserialize = false)@XmlTransient
    private Date sjrksj;
    @JSONField(serialize = false,deserialize = false)@XmlTransient
    private Date sjgxsj;
    @JSONField(serialize = false,deserialize = false)@XmlTransient
    private String bwid;
}
