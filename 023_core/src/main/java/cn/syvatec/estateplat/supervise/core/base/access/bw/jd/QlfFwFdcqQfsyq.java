/*
 * Holds one record that is exchanged as the XML element QLF_FW_FDCQ_QFSYQ and as a JSON object,
 * using the same upper-case keys in both. Each exchanged field is written as an XML attribute, not
 * as a child element. Lombok @Data generates the accessors, equals, hashCode and toString. The
 * fields at the end are excluded from both formats and stay in memory only.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlIntegerAdapter;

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
 * FIELD access makes JAXB bind the fields directly, so the annotations on fields apply and the
 * getters Lombok generates are not bound a second time.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_FW_FDCQ_QFSYQ")
@Data
public class QlfFwFdcqQfsyq {
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;
    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;
    @JSONField(name = "QLLX")
    @XmlAttribute(name = "QLLX")
    private String qllx;
    @JSONField(name = "DJLX")
    @XmlAttribute(name = "DJLX")
    private String djlx;
    @JSONField(name = "JGZWBH")
    @XmlAttribute(name = "JGZWBH")
    private String jgzwbh;
    @JSONField(name = "JGZWMC")
    @XmlAttribute(name = "JGZWMC")
    private String jgzwmc;
    /**
     * This number's JSON text comes from ToStringWriter and its XML attribute text from
     * XmlIntegerAdapter, rather than from the libraries' default number handling.
     */
    @JSONField(serializeUsing = ToStringWriter.class, name = "JGZWSL")
    @XmlAttribute(name = "JGZWSL")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer jgzwsl;
    /**
     * Both area fields follow the pattern above, with XmlDoubleAdapter converting between the
     * attribute text and Double.
     */
    @JSONField(serializeUsing = ToStringWriter.class, name = "JGZWMJ")
    @XmlAttribute(name = "JGZWMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double jgzwmj;
    @JSONField(serializeUsing = ToStringWriter.class, name = "FTTDMJ")
    @XmlAttribute(name = "FTTDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double fttdmj;
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;
    @JSONField(name = "DJJG")
    @XmlAttribute(name = "DJJG")
    private String djjg;
    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr;
    /**
     * XmlDateAdapter sets the date text in XML, while the JSON annotation names no format here.
     */
    @JSONField(name = "DJSJ")
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;
    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;
    @JSONField(name = "QSZT")
    @XmlAttribute(name = "QSZT")
    private String qszt;
    /**
     * From here on, fields are skipped by fastjson2 in both directions and by JAXB, so incoming
     * payloads never fill them, yet Lombok still includes them in equals and hashCode.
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
    private String hczt;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Integer bdclx;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String zddm;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
