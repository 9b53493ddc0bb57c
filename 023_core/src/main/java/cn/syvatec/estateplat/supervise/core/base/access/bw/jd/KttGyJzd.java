/*
 * Holds one record that is read from and written to both XML and JSON: in XML it is the root
 * element KTT_GY_JZD and each exchanged field is an attribute, while in JSON each field uses the
 * same upper-case key. The Long, Integer and Double fields go through custom XML type adapters
 * and, for JSON output, through ToStringWriter; the String fields map directly. The last five
 * fields are excluded from both formats. Lombok @Data generates the accessors, equals, hashCode
 * and toString over every field, excluded ones included.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlIntegerAdapter;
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
 * 界址点
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTT_GY_JZD")
public class KttGyJzd {
    /**
     * 标识码
     */
    @JSONField(name = "BSM", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "BSM")
    @XmlJavaTypeAdapter(XmlLongAdapter.class)
    private Long bsm;
    /**
     * 宗地、宗海代码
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
     * 界址点号
     */
    @JSONField(name = "JZDH")
    @XmlAttribute(name = "JZDH")
    private String jzdh;
    /**
     * 界址点顺序号
     */
    @JSONField(name = "SXH", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SXH")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer sxh;
    /**
     * 界标类型
     */
    @JSONField(name = "JBLX")
    @XmlAttribute(name = "JBLX")
    private String jblx;
    /**
     * 界址点类型
     */
    @JSONField(name = "JZDLX")
    @XmlAttribute(name = "JZDLX")
    private String jzdlx;
    /**
     * X坐标
     */
    @JSONField(name = "XZBZ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "XZBZ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double xzbz;
    /**
     * Y坐标
     */
    @JSONField(name = "YZBZ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YZBZ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double yzbz;
    /**
     * Z坐标
     */
    @JSONField(name = "ZZBZ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZZBZ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double zzbz;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;
    /**
     * Never written out, so no date adapter or JSON format is declared for it.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;
    /**
     * Excluded from both formats like sjrksj, so a parsed record leaves it null until code sets
     * it.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;
    /**
     * Not read from incoming XML or JSON, so its value has to come from Java code.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String qxdm;
    /**
     * The annotations are in a different order than on the other excluded fields, which has no
     * effect.
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String bwid;

}
