/*
 * Maps one KTF_QT_MZDZW record both to an XML element, where every field except bwid becomes an
 * attribute, and to a fastjson2 object whose keys use the same upper-case names. Lombok supplies
 * accessors, equals, hashCode and toString, so the class only holds data and has no logic of its
 * own.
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
 * FIELD access makes JAXB read the private fields directly instead of the Lombok getters. The
 * attribute annotations on the fields therefore decide the mapping, and no property is bound
 * twice.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTF_QT_MZDZW")
@Data
public class KtfQtMzdzw {
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;
    /**
     * BSM goes through custom converters on both sides: ToStringWriter for JSON and XmlLongAdapter
     * for the XML attribute text.
     */
    @JSONField(name = "BSM", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "BSM")
    @XmlJavaTypeAdapter(XmlLongAdapter.class)
    private Long bsm;
    @JSONField(name = "ZDZHDM")
    @XmlAttribute(name = "ZDZHDM")
    private String zdzhdm;
    /**
     * 要素代码
     */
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
     * 面积
     */
    @JSONField(name = "MJ", serializeUsing = ToStringWriter.class)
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
