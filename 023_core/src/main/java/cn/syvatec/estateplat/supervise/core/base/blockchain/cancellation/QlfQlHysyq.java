/*
 * Holds one QLF_QL_HYSYQ record as a flat bean that is written to and read from both JSON (via
 * fastjson2) and XML (via JAXB) under the same uppercase keys. Each exchanged field becomes an
 * attribute of the single root element rather than a child element. The last six fields stay
 * internal and appear in neither format. Lombok supplies the accessors, equality and toString, so
 * the class has no hand-written logic.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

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
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * FIELD access makes JAXB read the private fields directly instead of the Lombok getters, so the
 * XML annotations must stay on the fields. JAXB and fastjson2 both use the no-argument constructor
 * to create an instance before filling it. Date fields go through XmlDateAdapter only for XML, and
 * Double fields use XmlDoubleAdapter for XML but ToStringWriter for JSON, so the two formats can
 * render the same value differently.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_HYSYQ")
@NoArgsConstructor
@Data
@ToString
public class QlfQlHysyq {

    /**
     * When the value is null, JAXB leaves the YSDM attribute out of the XML, and fastjson2 by
     * default leaves it out of the JSON too.
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    /**
     * The wire key comes from the annotations, not the field name: the field is zhhdm but both
     * formats write ZHHDDM. Renaming the field therefore leaves the output unchanged, while
     * editing either annotation changes the key.
     */
    @JSONField(name = "ZHHDDM")
    @XmlAttribute(name = "ZHHDDM")
    private String zhhdm;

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
     * 使用权面积
     */
    @JSONField(name = "SYQMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SYQMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double syqmj;

    /**
     * 使用权起始时间
     */
    @JSONField(name = "SYQQSSJ")
    @XmlAttribute(name = "SYQQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date syqqssj;

    /**
     * 使用权结束时间
     */
    @JSONField(name = "SYQJSSJ")
    @XmlAttribute(name = "SYQJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date syqjssj;

    /**
     * 使用权期限
     */
    @JSONField(name = "SYQQX")
    @XmlAttribute(name = "SYQQX")
    private String syqqx;

    /**
     * 使用金总额
     */
    @JSONField(name = "SYJZE", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SYJZE")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double syjze;

    /**
     * 金额单位
     */
    @JSONField(name = "JEDW")
    @XmlAttribute(name = "JEDW")
    private String jedw;

    /**
     * 使用金标准依据
     */
    @JSONField(name = "SYJBZYJ")
    @XmlAttribute(name = "SYJBZYJ")
    private String syjbzyj;

    /**
     * 使用金交纳情况
     */
    @JSONField(name = "SYJJNQK")
    @XmlAttribute(name = "SYJJNQK")
    private String syjjnqk;

    /**
     * 使用金缴款凭证(单据)
     */
    @JSONField(name = "SYJJKPZ")
    @XmlAttribute(name = "SYJJKPZ")
    private String syjjkpz;

    /**
     * 不动产权证号
     */
    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;

    /**
     * This field has no adapter, so the string is written exactly as set.
     */
    @JSONField(name = "HYGLH")
    @XmlAttribute(name = "HYGLH")
    private String hyglh;

    /**
     * 行政区代码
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
     * QSZT is the last exchanged field; every field below is excluded from both XML and JSON.
     */
    @JSONField(name = "QSZT")
    @XmlAttribute(name = "QSZT")
    private String qszt;

    /**
     * 主键
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;

    /**
     * 数据入库时间
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;

    /**
     * 数据更新时间
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;

    /**
     * Because deserialize is false, an HCZT key in incoming JSON is ignored, so this value can
     * only be set from Java code.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String hczt;

    /**
     * 不动产类型
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Integer bdclx;

    /**
     * 报文ID
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
