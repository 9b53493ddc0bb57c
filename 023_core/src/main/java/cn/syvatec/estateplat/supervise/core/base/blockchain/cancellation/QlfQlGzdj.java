/*
 * Holds one correction-registration record (element QLF_QL_GZDJ) for exchange as XML through JAXB
 * and as JSON through fastjson2, using the same upper-case names in both formats. Every exchanged
 * value is written as an XML attribute, not a child element. Because access is FIELD, JAXB reads
 * and writes the fields directly rather than the getters and setters that Lombok @Data generates.
 * Only DJSJ goes through XmlDateAdapter, and only on the XML side; the JSON side has no format set
 * for it. The last four fields (id, sjrksj, sjgxsj, bwid) are marked transient for JAXB and turned
 * off for fastjson2 in both directions. They can be set in code but never appear in, or get filled
 * from, either message format.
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
 * 权利_更正登记信息表(QLF_QL_GZDJ)
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_GZDJ")
@Data
public class QlfQlGzdj {
    /**
     * 要素代码
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    /**
     * 不动产单元号
     */
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    /**
     * 业务号
     */
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;

    /**
     * 所属业务号
     */
    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;

    /**
     * 不动产权证号
     */
    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;

    /**
     * 不动产证明号
     */
    @JSONField(name = "BDCZMH")
    @XmlAttribute(name = "BDCZMH")
    private String bdczmh;

    /**
     * 更正登记类型
     */
    @JSONField(name = "GZDJLX")
    @XmlAttribute(name = "GZDJLX")
    private String gzdjlx;

    /**
     * 更正依据
     */
    @JSONField(name = "GZYJ")
    @XmlAttribute(name = "GZYJ")
    private String gzyj;

    /**
     * Exchanged as the GZGT attribute in XML and the GZGT key in JSON, as a plain string with no
     * adapter or conversion, like the other text fields.
     */
    @JSONField(name = "GZGT")
    @XmlAttribute(name = "GZGT")
    private String gzgt;

    /**
     * 更正内容
     */
    @JSONField(name = "GZNR")
    @XmlAttribute(name = "GZNR")
    private String gznr;

    /**
     * 区县代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * 登记机构
     */
    @JSONField(name = "DJJG")
    @XmlAttribute(name = "DJJG")
    private String djjg;

    /**
     * 登簿人
     */
    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr;

    /**
     * 登记时间
     */
    @JSONField(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    @XmlAttribute(name = "DJSJ")
    private Date djsj;

    /**
     * 附记
     */
    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;

    /**
     * 权属状态
     */
    @JSONField(name = "QSZT")
    @XmlAttribute(name = "QSZT")
    private String qszt;

    /**
     * 主键ID
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String id;

    /**
     * 数据入库时间
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjrksj;

    /**
     * 数据更新时间
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjgxsj;

    /**
     * 报文ID
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String bwid;
}
