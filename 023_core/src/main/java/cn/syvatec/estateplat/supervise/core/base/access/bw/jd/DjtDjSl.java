/*
 * Holds one record that is exchanged as both XML and JSON. It is bound to the root element
 * DJT_DJ_SL, and each exported field appears under the same upper-case name as an XML attribute
 * and as a JSON key. The fields marked XmlTransient and serialize/deserialize false live only in
 * Java and never enter or leave either format. Lombok supplies accessors, equals, hashCode and
 * toString.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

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
 * With FIELD access, JAXB reads fields directly and ignores the Lombok getters. A new field left
 * without XmlAttribute or XmlTransient would be written as a child element instead.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DJT_DJ_SL")
public class DjtDjSl {
    /*
    * XmlTransient xml解析时忽略的字段
    * XmlAttribute xml解析字段
    * */
    /*
     * 解析JSON时，忽略输出该字段
     * 解析JSON时，解析该字段值为 name
     * */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    /**
     * Each exported field carries the same name in JSONField and XmlAttribute. Renaming only one
     * of them would make the JSON and XML forms of the record disagree.
     */
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;

    @JSONField(name = "DJLX")
    @XmlAttribute(name = "DJLX")
    private String djlx;

    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * In both formats this Integer passes through a custom converter, ToStringWriter for JSON and
     * XmlIntegerAdapter for XML. Those classes decide its text form, not the default number
     * output.
     */
    @JSONField(name = "SQZSBS",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SQZSBS")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer sqzsbs;

    @JSONField(name = "SQFBCZ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SQFBCZ")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer sqfbcz;

    @JSONField(name = "SLRY")
    @XmlAttribute(name = "SLRY")
    private String slry;

    /**
     * XML converts the date through XmlDateAdapter, but JSONField sets no format here. JSON
     * therefore uses fastjson2's default date handling, and the two outputs can differ.
     */
    @JSONField(name = "SLSJ")
    @XmlAttribute(name = "SLSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date slsj;

    @JSONField(name = "ZL")
    @XmlAttribute(name = "ZL")
    private String zl;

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
     * This date follows the same split as SLSJ: an adapter for XML and fastjson2 defaults for
     * JSON.
     */
    @JSONField(name = "JSSJ")
    @XmlAttribute(name = "JSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date jssj;

    @JSONField(name = "AJZT")
    @XmlAttribute(name = "AJZT")
    private String ajzt;

    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;

    /*
     * 解析JSON时，忽略输出该字段
     * */

    /**
     * 唯一标识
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

    /**
     * This field is skipped in both directions, so a JSON key of the same name in an incoming
     * payload leaves it untouched.
     */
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
     * 业务编码
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String jrywbm;

    /**
     * Neither format reads or writes this field, so it only holds what code sets directly.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String ygdjzl;

    /**
     * 查封类型
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String cflx;
}
