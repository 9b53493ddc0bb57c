/*
 * Holds one easement record as a flat bean that JAXB binds to a QLF_QL_DYIQ element and Fastjson2
 * binds to a JSON object, with Lombok @Data supplying the accessors, equals, hashCode and
 * toString. Every mapped field is read and written as an XML attribute rather than a child
 * element. Its JSON key is the same upper-case code, so one instance converts between both formats
 * without renaming. Fields marked @XmlTransient and excluded from JSON in both directions carry
 * local bookkeeping that neither format sees, so they stay null after parsing unless set
 * separately.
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
 * 地役权信息
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_DYIQ")
public class QlfQlDyiq {
    /*****接口返回xml属性****/
    @XmlAttribute(name = "YSDM")
    @JSONField(name = "YSDM")
    private String ysdm;
    @XmlAttribute(name = "YWH")
    @JSONField(name = "YWH")
    private String ywh;
    @XmlAttribute(name = "SSYWH")
    @JSONField(name = "SSYWH")
    private String ssywh;
    @XmlAttribute(name = "GYDBDCDYH")
    @JSONField(name = "GYDBDCDYH")
    private String gydbdcdyh;
    @XmlAttribute(name = "GYDQLR")
    @JSONField(name = "GYDQLR")
    private String gydqlr;
    @XmlAttribute(name = "GYDQLRZJZL")
    @JSONField(name = "GYDQLRZJZL")
    private String gydqlrzjzl;
    @XmlAttribute(name = "GYDQLRZJH")
    @JSONField(name = "GYDQLRZJH")
    private String gydqlrzjh;
    /**
     * The Java field name differs from its code by one letter, but both the XML attribute and the
     * JSON key stay XYDBDCDYH, so renaming the field alone changes only the generated getter and
     * setter names.
     */
    @XmlAttribute(name = "XYDBDCDYH")
    @JSONField(name = "XYDBDCDYH")
    private String xybdcdyh;
    @XmlAttribute(name = "XYDZL")
    @JSONField(name = "XYDZL")
    private String xydzl;
    @XmlAttribute(name = "XYDQLR")
    @JSONField(name = "XYDQLR")
    private String xydqlr;
    @XmlAttribute(name = "XYDQLRZJZL")
    @JSONField(name = "XYDQLRZJZL")
    private String xydqlrzjzl;
    @XmlAttribute(name = "XYDQLRZJZH")
    @JSONField(name = "XYDQLRZJZH")
    private String xydqlrzjzh;
    @XmlAttribute(name = "DJLX")
    @JSONField(name = "DJLX")
    private String djlx;
    @XmlAttribute(name = "DJYY")
    @JSONField(name = "DJYY")
    private String djyy;
    @XmlAttribute(name = "DYQNR")
    @JSONField(name = "DYQNR")
    private String dyqnr;
    @XmlAttribute(name = "BDCDJZMH")
    @JSONField(name = "BDCDJZMH")
    private String bdcdjzmh;
    /**
     * Dates skip JAXB's default handling and go through XmlDateAdapter, so the attribute text
     * format is whatever that adapter parses and prints; the JSON side is not routed through this
     * adapter and uses Fastjson2's own date handling instead.
     */
    @XmlAttribute(name = "QLQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    @JSONField(name = "QLQSSJ")
    private Date qlqssj;
    @XmlAttribute(name = "QLJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    @JSONField(name = "QLJSSJ")
    private Date qljssj;
    @XmlAttribute(name = "QLQX")
    @JSONField(name = "QLQX")
    private String qlqx;
    @XmlAttribute(name = "QXDM")
    @JSONField(name = "QXDM")
    private String qxdm;
    @XmlAttribute(name = "DJJG")
    @JSONField(name = "DJJG")
    private String djjg;
    @XmlAttribute(name = "DBR")
    @JSONField(name = "DBR")
    private String dbr;
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    @JSONField(name = "DJSJ")
    private Date djsj;
    @XmlAttribute(name = "FJ")
    @JSONField(name = "FJ")
    private String fj;
    @XmlAttribute(name = "QSZT")
    @JSONField(name = "QSZT")
    private String qszt;

    /*****拓展属性****/
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String id; //主键ID
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjrksj; //数据入库时间
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjgxsj; //数据最后更新时间
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String hczt; //核查状态
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Integer bdclx; //不动产权利统一分类
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String xydzddm; //需役地宗地代码
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String gydzddm; //供役地宗地代码
    /**
     * Like the fields above it, bwid is skipped by XML marshalling and by JSON reading and
     * writing, so a value set here never leaves the object through either format.
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String bwid;
}
