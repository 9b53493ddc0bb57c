/*
 * Holds one KTT_ZHJBXX record so it can be read from and written to both JSON and XML with the
 * same attribute names. Each mapped field carries a matching uppercase name in fastjson2 and JAXB,
 * and every value is an XML attribute, so the element has no child content. Numeric fields use
 * paired converters in each format, while four bookkeeping fields stay out of both.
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
 * Lombok generates accessors, equals, hashCode and toString over every field, the excluded ones
 * included, so two records with the same mapped values but a different id or timestamps are not
 * equal. FIELD access makes JAXB read the fields directly, which is why the mapping annotations
 * sit on the fields rather than on the generated getters.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTT_ZHJBXX")
public class KttZhjbxx {

    /**
     * An XML attribute holds only text, so the Long goes through XmlLongAdapter for XML and
     * through ToStringWriter for JSON; keeping both converters on a numeric field keeps the two
     * formats in step.
     */
    @JSONField(name = "BSM", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "BSM")
    @XmlJavaTypeAdapter(XmlLongAdapter.class)
    private Long bsm;

    /**
     * Plain String attributes such as this one need no adapter; JAXB leaves a null attribute out
     * of the element rather than writing an empty value.
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    @JSONField(name = "ZHDM")
    @XmlAttribute(name = "ZHDM")
    private String zhdm;

    /**
     * 不动产单元号
     */
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    @JSONField(name = "ZHTZM")
    @XmlAttribute(name = "ZHTZM")
    private String zhtzm;

    /**
     * 项目名称
     */
    @JSONField(name = "XMMC")
    @XmlAttribute(name = "XMMC")
    private String xmmc;

    /**
     * 项目性质
     */
    @JSONField(name = "XMXZ")
    @XmlAttribute(name = "XMXZ")
    private String xmxz;

    /**
     * Same pairing as BSM but with the Double adapter; ZHMJ, ZHAX and YDMJ below repeat it, and
     * any new numeric field needs both converters too.
     */
    @JSONField(name = "YHZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YHZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double yhzmj;

    @JSONField(name = "ZHMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZHMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double zhmj;

    @JSONField(name = "DB")
    @XmlAttribute(name = "DB")
    private String db;

    @JSONField(name = "ZHAX", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZHAX")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double zhax;

    @JSONField(name = "YHLXA")
    @XmlAttribute(name = "YHLXA")
    private String yhlxa;

    @JSONField(name = "YHLXB")
    @XmlAttribute(name = "YHLXB")
    private String yhlxb;

    /**
     * 用地用海分类
     */
    @JSONField(name = "YDYHFL")
    @XmlAttribute(name = "YDYHFL")
    private String ydyhfl;

    @JSONField(name = "YHWZSM")
    @XmlAttribute(name = "YHWZSM")
    private String yhwzsm;

    @JSONField(name = "HDMC")
    @XmlAttribute(name = "HDMC")
    private String hdmc;

    @JSONField(name = "HDDM")
    @XmlAttribute(name = "HDDM")
    private String hddm;

    @JSONField(name = "YDFW")
    @XmlAttribute(name = "YDFW")
    private String ydfw;

    @JSONField(name = "YDMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ydmj;

    @JSONField(name = "HDWZ")
    @XmlAttribute(name = "HDWZ")
    private String hdwz;

    @JSONField(name = "HDYT")
    @XmlAttribute(name = "HDYT")
    private String hdyt;

    @JSONField(name = "HDYTMC")
    @XmlAttribute(name = "HDYTMC")
    private String hdytmc;

    @JSONField(name = "ZHT")
    @XmlAttribute(name = "ZHT")
    private String zht;

    /**
     * 档案号
     */
    @JSONField(name = "DAH")
    @XmlAttribute(name = "DAH")
    private String dah;

    /**
     * 状态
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
     * 附记
     */
    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;

    @JSONField(name = "JDH")
    @XmlAttribute(name = "JDH")
    private String jdh;

    @JSONField(name = "JFH")
    @XmlAttribute(name = "JFH")
    private String jfh;

    /**
     * 宗号
     */
    @JSONField(name = "ZH")
    @XmlAttribute(name = "ZH")
    private String zh;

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
     * Both serialize and deserialize are off and the field is XmlTransient, so, like id, sjrksj
     * and sjgxsj above, it is never read from or written to either format; code must fill it after
     * parsing, and an incoming value under the same name is ignored.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

}
