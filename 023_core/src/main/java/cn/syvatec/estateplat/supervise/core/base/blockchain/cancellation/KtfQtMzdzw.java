/*
 * Holds one KTF_QT_MZDZW record so it can be exchanged as XML and as JSON under the same
 * upper-case names. With field access, JAXB writes every non-transient field as an attribute of
 * the root element, while fastjson2 uses the JSONField names. Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlLongAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name= "KTF_QT_MZDZW")
public class KtfQtMzdzw {
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    /**
     * Stored as a number, but its text form comes from ToStringWriter in JSON and from
     * XmlLongAdapter in XML, not from the libraries' defaults.
     */
    @JSONField(name = "BSM",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "BSM")
    @XmlJavaTypeAdapter(XmlLongAdapter.class)
    private Long bsm;

    @JSONField(name = "ZDZHDM")
    @XmlAttribute(name = "ZDZHDM")
    private String zdzhdm;

    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    @JSONField(name = "MZDZWLX")
    @XmlAttribute(name = "MZDZWLX")
    private String mzdzwlx;

    @JSONField(name = "DZWMC")
    @XmlAttribute(name = "DZWMC")
    private String dzwmc;

    @JSONField(name = "MJDW")
    @XmlAttribute(name = "MJDW")
    private String mjdw;

    /**
     * Like BSM, it goes through ToStringWriter for JSON and XmlDoubleAdapter for XML.
     */
    @JSONField(name = "MJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "MJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double mj;

    @JSONField(name = "DAH")
    @XmlAttribute(name = "DAH")
    private String dah;

    @JSONField(name = "ZT")
    @XmlAttribute(name = "ZT")
    private String zt;

    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * Lives only in memory: fastjson2 neither writes nor reads it, and JAXB skips it. A parsed
     * object therefore has it null until the caller sets it.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String bwid;
}
