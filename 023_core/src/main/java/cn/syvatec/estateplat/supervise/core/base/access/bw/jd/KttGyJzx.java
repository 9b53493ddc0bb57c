/*
 * Holds one record that is read from and written to both XML and JSON, mapped to the root element
 * KTT_GY_JZX. Each exchanged field becomes an XML attribute and a JSON key of the same upper-case
 * name. Only bsm and jzxcd are numeric; they go through XML type adapters and ToStringWriter, and
 * every other exchanged field is a plain String. The last five fields are excluded from both
 * formats, and Lombok @Data builds the accessors, equals, hashCode and toString over all fields.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlLongAdapter;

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
 * 界址线
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTT_GY_JZX")
public class KttGyJzx {
    /**
     * 标识码
     */
    @JSONField(name = "BSM", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "BSM")
    @XmlJavaTypeAdapter(XmlLongAdapter.class)
    private Long bsm;
    /**
     * 宗地,宗海代码
     */
    @JSONField(name = "ZDZHDM")
    @XmlAttribute(name = "ZDZHDM")
    private String zdzhdm;
    /**
     * 要素代码
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    /**
     * 界址线长度
     */
    @JSONField(name = "JZXCD", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "JZXCD")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double jzxcd;
    /**
     * 界址线类别
     */
    @JSONField(name = "JZXLB")
    @XmlAttribute(name = "JZXLB")
    private String jzxlb;
    /**
     * 界址线位置
     */
    @JSONField(name = "JZXWZ")
    @XmlAttribute(name = "JZXWZ")
    private String jzxwz;
    /**
     * 界线性质
     */
    @JSONField(name = "JXXZ")
    @XmlAttribute(name = "JXXZ")
    private String jxxz;
    /**
     * 权属界线协议书编号
     */
    @JSONField(name = "QSJXXYSBH")
    @XmlAttribute(name = "QSJXXYSBH")
    private String qsjxxysbh;
    /**
     * 权属界线协议书
     */
    @JSONField(name = "QSJXXYS")
    @XmlAttribute(name = "QSJXXYS")
    private String qsjxxys;
    /**
     * 权属争议原由书编号
     */
    @JSONField(name = "QSZYYYSBH")
    @XmlAttribute(name = "QSZYYYSBH")
    private String qszyyysbh;
    /**
     * 权属争议原由书
     */
    @JSONField(name = "QSZYYYS")
    @XmlAttribute(name = "QSZYYYS")
    private String qszyyys;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;
    /**
     * Never serialized, so no adapter or date format is needed here.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;
    /**
     * Stays null on records parsed from XML or JSON until Java code assigns it.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;
    /**
     * Excluded from both formats like the fields above, so any value must be set in code.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String qxdm;
    /**
     * Annotation order differs from the other excluded fields and changes nothing.
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String bwid;
}
