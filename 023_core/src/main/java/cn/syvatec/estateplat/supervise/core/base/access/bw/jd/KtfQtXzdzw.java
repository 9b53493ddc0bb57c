/*
 * Maps one KTF_QT_XZDZW record to an XML element and to a fastjson2 object with the same
 * upper-case names, with every field but bwid becoming an attribute or key. It is plain data with
 * Lombok-generated accessors, equals, hashCode and toString, and it parallels the MZDZW record
 * with an XZDZWLX type field.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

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

/**
 * Binding by field keeps JAXB on the annotated private fields rather than the generated accessors,
 * and a null field produces no attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTF_QT_XZDZW")
@Data
public class KtfQtXzdzw {
    /**
     * BSM's Long passes through XmlLongAdapter for the attribute text and through ToStringWriter
     * for JSON.
     */
    @JSONField(name = "BSM", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "BSM")
    @XmlJavaTypeAdapter(XmlLongAdapter.class)
    private Long bsm;
    /**
     * 要素代码
     */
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
     * MJ uses XmlDoubleAdapter for XML but, unlike BSM here, has no ToStringWriter, so fastjson2
     * writes it with its default Double handling.
     */
    @JSONField(name = "MJ")
    @XmlAttribute(name = "MJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double mj;
    /**
     * 档案号
     */
    @JSONField(name = "DAH")
    @XmlAttribute(name = "DAH")
    private String dah;
    /**
     * 状态
     * LS-历史
     * XS-现势
     */
    @JSONField(name = "ZT")
    @XmlAttribute(name = "ZT")
    private String zt;
    /**
     * 区县代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * 不参与JSON和XML序列化
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
