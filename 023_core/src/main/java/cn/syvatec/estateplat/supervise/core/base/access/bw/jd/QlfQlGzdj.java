/*
 * Holds one record as a flat set of string and date fields, each written under the same upper-case
 * name as an attribute of the QLF_QL_GZDJ XML element and as a fastjson2 JSON key. Lombok's @Data
 * supplies the accessors, equals, hashCode and toString. The registration time goes through
 * XmlDateAdapter for XML only. The key, storage and update timestamps and bwid are left out of
 * both formats, so they must be set by the code that stores the record.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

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
 * Field access makes JAXB bind the annotated private fields themselves rather than the
 * Lombok-generated getter and setter pairs, so each value is written once, as an attribute of the
 * root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_GZDJ")
@Data
public class QlfQlGzdj {

    // 要素代码
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    // 不动产单元号
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    // 业务号
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;

    // 上手业务号
    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;

    // 不动产权证书号
    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;

    // 不动产证明号
    @JSONField(name = "BDCZMH")
    @XmlAttribute(name = "BDCZMH")
    private String bdczmh;

    // 更正登记类型
    @JSONField(name = "GZDJLX")
    @XmlAttribute(name = "GZDJLX")
    private String gzdjlx;

    // 更正依据
    @JSONField(name = "GZYJ")
    @XmlAttribute(name = "GZYJ")
    private String gzyj;

    /**
     * Bound like its neighbours, as the GZGT attribute in XML and the GZGT key in JSON, and held
     * as plain text with no conversion.
     */
    @JSONField(name = "GZGT")
    @XmlAttribute(name = "GZGT")
    private String gzgt;

    // 更正内容
    @JSONField(name = "GZNR")
    @XmlAttribute(name = "GZNR")
    private String gznr;

    // 区县代码
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    // 登记机构
    @JSONField(name = "DJJG")
    @XmlAttribute(name = "DJJG")
    private String djjg;

    // 登簿人
    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr;

    // 登记时间
    @JSONField(name = "DJSJ")
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;

    // 附记
    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;

    // 权属状态
    @JSONField(name = "QSZT")
    @XmlAttribute(name = "QSZT")
    private String qszt;

    // 主键
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;

    // 数据入库时间
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;

    // 数据更新时间
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;

    // 报文id
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
