/*
 * Holds one record that maps to the XML root element QLF_QL_YYDJ and to JSON under matching
 * uppercase names, with Lombok generating its accessors, equals and hashCode. The fields from YSDM
 * to QSZT are written as XML attributes and JSON keys, while the last eight fields are kept out of
 * both formats.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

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
 * With FIELD access, JAXB reads the fields directly, so the annotations on each field decide how
 * it is treated, not the Lombok-generated getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_YYDJ")
@Data
public class QlfQlYydj {
    /**
     * Each exported field uses the same name in JSONField and XmlAttribute, so the JSON key and
     * the XML attribute match; changing only one makes the two formats differ.
     */
    @JSONField(name = "YSDM" )
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    @JSONField(name = "BDCDYH" )
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;
    @JSONField(name = "YWH" )
    @XmlAttribute(name = "YWH")
    private String ywh;
    @JSONField(name = "SSYWH" )
    @XmlAttribute(name = "SSYWH")
    private String ssywh;
    @JSONField(name = "YYSX" )
    @XmlAttribute(name = "YYSX")
    private String yysx;
    @JSONField(name = "BDCDJZMH" )
    @XmlAttribute(name = "BDCDJZMH")
    private String bdcdjzmh;
    @JSONField(name = "QXDM" )
    @XmlAttribute(name = "QXDM")
    private String qxdm;
    @JSONField(name = "DJJG" )
    @XmlAttribute(name = "DJJG")
    private String djjg;
    @JSONField(name = "DBR" )
    @XmlAttribute(name = "DBR")
    private String dbr;
    /**
     * For XML the date goes through XmlDateAdapter, while JSON uses fastjson2's default date
     * handling because no format is set here.
     */
    @JSONField(name = "DJSJ" )
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;
    @JSONField(name = "ZXYYYWH" )
    @XmlAttribute(name = "ZXYYYWH")
    private String zxyyywh;
    /**
     * The external name ZXYYYY comes from the annotations, so renaming the field zxyyy does not
     * change it.
     */
    @JSONField(name = "ZXYYYY" )
    @XmlAttribute(name = "ZXYYYY")
    private String zxyyy;
    @JSONField(name = "ZXYYDBR" )
    @XmlAttribute(name = "ZXYYDBR")
    private String zxyydbr;
    @JSONField(name = "ZXYYDJSJ" )
    @XmlAttribute(name = "ZXYYDJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date zxyydjsj;
    @JSONField(name = "FJ" )
    @XmlAttribute(name = "FJ")
    private String fj;
    @JSONField(name = "QSZT" )
    @XmlAttribute(name = "QSZT")
    private String qszt;
	/**
	 * From here on, fields are neither read from nor written to XML or JSON, so they only hold
	 * values set in Java code.
	 */
	@JSONField(serialize = false,deserialize = false)
	@XmlTransient
    private String id;
	@JSONField(serialize = false,deserialize = false)
	@XmlTransient
	private Date sjrksj;
	@JSONField(serialize = false,deserialize = false)
	@XmlTransient
	private Date sjgxsj;
	@JSONField(serialize = false,deserialize = false)
	@XmlTransient
	private String hczt;
	@JSONField(serialize = false,deserialize = false)
	@XmlTransient
	private String zddm;
	@JSONField(serialize = false,deserialize = false)
	@XmlTransient
	private Integer bdclx;
	@JSONField(serialize = false,deserialize = false)
	@XmlTransient
	private String qllx;
	@JSONField(serialize = false,deserialize = false)
	@XmlTransient
	private String bwid;
}
