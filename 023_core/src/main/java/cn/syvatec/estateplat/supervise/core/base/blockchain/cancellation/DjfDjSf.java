/*
 * Carries one DJF_DJ_SF record as an XML element or a JSON object, using the same upper-case name
 * for each exchanged field in both formats. In XML, Date fields go through XmlDateAdapter and
 * Double fields through XmlDoubleAdapter; in JSON, Double fields are written by ToStringWriter.
 * Four bookkeeping fields never leave the Java object, and Lombok @Data supplies the accessors,
 * equals, hashCode and toString.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import lombok.Data;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DJF_DJ_SF")
@Data
public class DjfDjSf {

    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    @JSONField(name = "JFRY")
    @XmlAttribute(name = "JFRY")
    private String jfry;
    @JSONField(name = "JFRQ")
    @XmlAttribute(name = "JFRQ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date jfrq;
    @JSONField(name = "SFKMMC")
    @XmlAttribute(name = "SFKMMC")
    private String sfkmmc;
    @JSONField(name = "SFEWSF")
    @XmlAttribute(name = "SFEWSF")
    private String sfewsf;
    @JSONField(name = "SFJS",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SFJS")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double sfjs;
    @JSONField(name = "SFLX")
    @XmlAttribute(name = "SFLX")
    private String sflx;
    @JSONField(name = "YSJE",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YSJE")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ysje;
    /**
     * The XML attribute and the JSON key are ZKHYSJE, but the Java property is zkhyje, so code
     * that works by property name must use zkhyje.
     */
    @JSONField(name = "ZKHYSJE",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZKHYSJE")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double zkhyje;
    @JSONField(name = "SFRY")
    @XmlAttribute(name = "SFRY")
    private String sfry;
    @JSONField(name = "SFRQ")
    @XmlAttribute(name = "SFRQ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date sfrq;
    @JSONField(name = "FFF")
    @XmlAttribute(name = "FFF")
    private String fff;
    @JSONField(name = "SJFFR")
    @XmlAttribute(name = "SJFFR")
    private String sjffr;
    @JSONField(name = "SSJE",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SSJE")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ssje;
    @JSONField(name = "SFDW")
    @XmlAttribute(name = "SFDW")
    private String sfdw;
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;
    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;

    /**
     * These four fields are skipped when writing and reading JSON and are left out of XML, so
     * after parsing they stay null until Java code sets them.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
