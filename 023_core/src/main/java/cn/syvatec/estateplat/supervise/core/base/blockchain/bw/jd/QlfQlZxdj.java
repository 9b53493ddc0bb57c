/*
 * Holds one cancellation registration record that JAXB maps to a QLF_QL_ZXDJ element, writing each
 * field as an attribute. fastjson2 maps it to JSON under the same upper-case keys. Lombok's @Data
 * supplies the accessors, equals, hashCode and toString, so all fields, including the hidden ones
 * below, count toward equality. The two Date attributes pass through XmlDateAdapter only for XML.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.bw.jd;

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
 * 注销登记
 */
@Data
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_ZXDJ")
public class QlfQlZxdj {
    /** 要素代码 */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    /** 不动产单元号 */
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;
    /** 不动产权证号 */
    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;
    /** 不动产权证明号 */
    @JSONField(name = "BDCQZMH")
    @XmlAttribute(name = "BDCQZMH")
    private String bdcqzmh;
    /** 原权利记录业务号 */
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;
    /** 注销业务号 */
    @JSONField(name = "ZXYWH")
    @XmlAttribute(name = "ZXYWH")
    private String zxywh;
    /** 注销时间 */
    @JSONField(name = "ZXSJ")
    @XmlAttribute(name = "ZXSJ")
    @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
    private Date zxsj;
    /** 权利类型 */
    @JSONField(name = "QLLX")
    @XmlAttribute(name = "QLLX")
    private String qllx;
    /** 行政区代码 */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;
    /** 登记机构 */
    @JSONField(name = "DJJG")
    @XmlAttribute(name = "DJJG")
    private String djjg;
    /** 登簿人 */
    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr;
    /** 登记时间 */
    @JSONField(name = "DJSJ")
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
    private Date djsj;
    /** 备注 */
    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;

    /**
     * Excluded from both JSON and XML, so id lives only on the Java object and stays null after
     * parsing a message.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String id;

    /**
     * Also hidden from both formats, so it must be set in code.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjrksj;

    /**
     * Hidden too, which is why it carries no XmlDateAdapter, unlike zxsj and djsj.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjgxsj;

    /**
     * Likewise never written to or read from the exchanged message.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String bwid;
}
