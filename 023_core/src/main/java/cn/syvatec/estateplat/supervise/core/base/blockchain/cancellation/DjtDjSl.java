/*
 * A flat record mapped both to XML, as the root element DJT_DJ_SL with every exported value held
 * as an attribute, and to fastjson2 JSON under the same upper-case keys. Lombok @Data generates
 * its accessors, equals, hashCode and toString. Fields marked both @XmlTransient and JSONField
 * serialize=false/deserialize=false appear in neither format, so they exist only in memory.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlIntegerAdapter;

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
 * FIELD access makes JAXB bind the private fields directly, so the field annotations alone decide
 * the XML shape, and the Lombok getters add no extra properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DJT_DJ_SL")
@Data
public class DjtDjSl {
    /**
     * Each exported field repeats one name in JSONField and XmlAttribute; renaming only one makes
     * the JSON and XML outputs diverge.
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    /**
     * 业务号
     */
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;
    /**
     * 登记类型
     */
    @JSONField(name = "DJLX")
    @XmlAttribute(name = "DJLX")
    private String djlx;
    /**
     * 区县代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;
    /**
     * The Integer fields go through custom converters in both formats, XmlIntegerAdapter for XML
     * and ToStringWriter for JSON, so changing the field type means keeping both converters in
     * step.
     */
    @JSONField(name = "SQZSBS", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SQZSBS")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer sqzsbs;
    /**
     * Uses the same converter pairing as sqzsbs.
     */
    @JSONField(name = "SQFBCZ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SQFBCZ")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer sqfbcz;
    /**
     * 受理人员
     */
    @JSONField(name = "SLRY")
    @XmlAttribute(name = "SLRY")
    private String slry;
    /**
     * 受理时间
     */
    @JSONField(name = "SLSJ")
    @XmlAttribute(name = "SLSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date slsj;
    /**
     * 坐落
     */
    @JSONField(name = "ZL")
    @XmlAttribute(name = "ZL")
    private String zl;
    /**
     * These string attributes, through sfwtaj, pass through both formats with no adapter.
     */
    @JSONField(name = "TZRXM")
    @XmlAttribute(name = "TZRXM")
    private String tzrxm;
    @JSONField(name = "TZFS")
    @XmlAttribute(name = "TZFS")
    private String tzfs;
    @JSONField(name = "TZRDH")
    @XmlAttribute(name = "TZRDH")
    private String tzrdh;
    @JSONField(name = "TZRYDDH")
    @XmlAttribute(name = "TZRYDDH")
    private String tzryddh;
    @JSONField(name = "TZRDZYJ")
    @XmlAttribute(name = "TZRDZYJ")
    private String tzrdzyj;
    @JSONField(name = "SFWTAJ")
    @XmlAttribute(name = "SFWTAJ")
    private String sfwtaj;
    /**
     * 结束时间
     */
    @JSONField(name = "JSSJ")
    @XmlAttribute(name = "JSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date jssj;
    /**
     * 案件状态
     */
    @JSONField(name = "AJZT")
    @XmlAttribute(name = "AJZT")
    private String ajzt;
    /**
     * 备注
     */
    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;

    /**
     * From here on, fields are excluded from both formats, so they must be set by other code and
     * are lost on any round trip through XML or JSON.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;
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
     * 不动产单元号
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bdcdyh;

    /**
     * 权利类型
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String qllx;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;


    /**
     * 登记时间
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date djsj;

    /**
     * Excluded fields still take part in the Lombok equals and hashCode, so two records that
     * serialize identically can still compare unequal.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String jrywbm;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String ygdjzl;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String cflx;
}
