/*
 * Holds one KTF_QT_XZDZW record for exchange as attributes on that XML root element and as JSON
 * with matching upper-case keys. JAXB binds the fields directly and fastjson2 follows the
 * JSONField names. Lombok's @Data generates the accessors, equals, hashCode and toString.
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
@XmlRootElement(name= "KTF_QT_XZDZW")
public class KtfQtXzdzw {
    /**
     * Numeric in memory, but written through ToStringWriter for JSON and XmlLongAdapter for XML,
     * so those helpers decide its text form.
     */
    @JSONField(name = "BSM",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "BSM")
    @XmlJavaTypeAdapter(XmlLongAdapter.class)
    private Long bsm;

    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    @JSONField(name = "ZDZHDM")
    @XmlAttribute(name = "ZDZHDM")
    private String zdzhdm;

    @JSONField(name = "XZDZWLX")
    @XmlAttribute(name = "XZDZWLX")
    private String xzdzwlx;

    @JSONField(name = "DZWMC")
    @XmlAttribute(name = "DZWMC")
    private String dzwmc;

    @JSONField(name = "MJDW")
    @XmlAttribute(name = "MJDW")
    private String mjdw;

    /**
     * No custom JSON writer is set here, so fastjson2 writes this Double in its default number
     * form. Only the XML side goes through XmlDoubleAdapter.
     */
    @JSONField(name = "MJ")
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
     * Excluded from JSON in both directions and from XML, so it never survives a round trip and
     * stays null after parsing until it is set.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String bwid;

}
