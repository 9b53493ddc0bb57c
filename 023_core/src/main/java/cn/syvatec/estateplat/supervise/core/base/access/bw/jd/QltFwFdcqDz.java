/*
 * Holds one detached-house property-right record and maps it to an XML element named
 * QLT_FW_FDCQ_DZ and to a JSON object using the same upper-case keys. Because access is by field,
 * JAXB reads and writes the private fields directly, and each exchanged field becomes an XML
 * attribute rather than a child element, so the element carries no nested content. Lombok's @Data
 * generates the accessors, equals, hashCode and toString that other code uses to fill and compare
 * records. The three Double fields that are exchanged (the two areas and the trade price) pass
 * through XmlDoubleAdapter for XML and ToStringWriter when fastjson writes them. The three
 * exchanged dates use XmlDateAdapter only for XML, since their JSONField sets no custom writer. A
 * new exchanged field needs both a JSONField name and an XmlAttribute name, or it will appear in
 * only one of the two formats.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;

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
 * 房屋房地产权(独幢)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLT_FW_FDCQ_DZ")
@Data
public class QltFwFdcqDz {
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
     * 上手业务号
     */
    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;
    /**
     * 权利类型
     */
    @JSONField(name = "QLLX")
    @XmlAttribute(name = "QLLX")
    private String qllx;
    /**
     * 登记类型
     */
    @JSONField(name = "DJLX")
    @XmlAttribute(name = "DJLX")
    private String djlx;
    /**
     * 登记原因
     */
    @JSONField(name = "DJYY")
    @XmlAttribute(name = "DJYY")
    private String djyy;
    /**
     * 坐落
     */
    @JSONField(name = "FDZL")
    @XmlAttribute(name = "FDZL")
    private String fdzl;
    /**
     * 土地使用权人
     */
    @JSONField(name = "TDSYQR")
    @XmlAttribute(name = "TDSYQR")
    private String tdsyqr;
    /**
     * 独用建筑面积
     */
    @JSONField(name = "DYJZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "DYJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double dyjzmj;
    /**
     * 分摊建筑面积
     */
    @JSONField(name = "FTJZMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "FTJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ftjzmj;
    /**
     * 土地使用起始日期
     */
    @JSONField(name = "TDSYQSSJ")
    @XmlAttribute(name = "TDSYQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date tdsyqssj;
    /**
     * 土地使用结束日期
     */
    @JSONField(name = "TDSYJSSJ")
    @XmlAttribute(name = "TDSYJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date tdsyjssj;
    /**
     * 土地使用期限
     */
    @JSONField(name = "TDSYQX")
    @XmlAttribute(name = "TDSYQX")
    private String tdsyqx;
    /**
     * 房地产交易价格
     */
    @JSONField(name = "FDCJYJG",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "FDCJYJG")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double fdcjyjg;
    /**
     * 金额单位
     */
    @JSONField(name = "JEDW")
    @XmlAttribute(name = "JEDW")
    private String jedw;
    /**
     * 用途
     */
    @JSONField(name = "YT")
    @XmlAttribute(name = "YT")
    private String yt;
    /**
     * 不动产权证号
     */
    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;

    // 不动产权证号简称 (010_currency's exchange)
    @JSONField(name = "BDCQZHJC")
    @XmlAttribute(name = "BDCQZHJC")
    private String bdcqzhjc;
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
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;
    /**
     * 附记
     */
    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;
    /**
     * 房产分户图
     */
    @JSONField(name = "FCFHT")
    @XmlAttribute(name = "FCFHT")
    private String fcfht;
    /**
     * 权属状态
     */
    @JSONField(name = "QSZT")
    @XmlAttribute(name = "QSZT")
    private String qszt;
    /**
     * From here to the end, every field carries both XmlTransient and a JSONField with serialize
     * and deserialize set to false. These fields are therefore never written into XML or JSON and
     * are never filled when either format is read, so a parsed record leaves them null and any
     * value in them must be set by other code. The total area zjzmj is a Double but has no
     * adapter, because it never reaches XML. To put one of these fields into the exchanged record,
     * both exclusion markers must be replaced with the naming annotations used above.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String id;
    /**
     * 数据入库时间
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjrksj;
    /**
     * 数据更新时间
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjgxsj;
    /**
     * 核查状态
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String hczt;
    /**
     * 总建筑面积
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Double zjzmj;
    /**
     * 宗地代码
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String zddm;
    /**
     * 权利性质
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String qlxz;
    /**
     * 报文ID
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String bwid;
}
