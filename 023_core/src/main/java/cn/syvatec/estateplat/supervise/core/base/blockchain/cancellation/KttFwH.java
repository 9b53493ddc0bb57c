/*
 * Holds one record as a flat set of text and numeric values and maps it both to JSON through
 * fastjson2 and to XML through JAXB, where the record becomes a single KTT_FW_H element carrying
 * every mapped value as an attribute. Each mapped field repeats its external name in a JSONField
 * and an XmlAttribute annotation, so the two formats share names but are configured separately.
 * The decimal fields go through custom writers and adapters in both formats, while the last four
 * fields are excluded from both and exist only for Java code.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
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
 * Lombok generates getters, setters, equals, hashCode and toString over all fields, including the
 * four that neither format carries, so two objects with equal attributes but a different id or
 * timestamps are not equal. Because of FIELD access, JAXB reads and writes the fields directly
 * rather than through the accessors, so logic added to a setter is skipped during XML binding.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTT_FW_H")
public class KttFwH {

    /**
     * The Java field name has no effect on either format; renaming an external name means editing
     * both annotations, or the JSON and XML output will disagree.
     */
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    @JSONField(name = "FWBM")
    @XmlAttribute(name = "FWBM")
    private String fwbm;

    @JSONField(name = "ZDDM")
    @XmlAttribute(name = "ZDDM")
    private String zddm;

    @JSONField(name = "ZRZBSM")
    @XmlAttribute(name = "ZRZBSM")
    private String zrzbsm;

    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    @JSONField(name = "ZRZH")
    @XmlAttribute(name = "ZRZH")
    private String zrzh;

    @JSONField(name = "LJZH")
    @XmlAttribute(name = "LJZH")
    private String ljzh;

    @JSONField(name = "CH")
    @XmlAttribute(name = "CH")
    private String ch;

    @JSONField(name = "ZL")
    @XmlAttribute(name = "ZL")
    private String zl;

    @JSONField(name = "MJDW")
    @XmlAttribute(name = "MJDW")
    private String mjdw;

    @JSONField(name = "SJCS")
    @XmlAttribute(name = "SJCS")
    private String sjcs;

    @JSONField(name = "HH")
    @XmlAttribute(name = "HH")
    private String hh;

    @JSONField(name = "SHBW")
    @XmlAttribute(name = "SHBW")
    private String shbw;

    @JSONField(name = "HX")
    @XmlAttribute(name = "HX")
    private String hx;

    @JSONField(name = "HXJG")
    @XmlAttribute(name = "HXJG")
    private String hxjg;

    @JSONField(name = "FWYT1")
    @XmlAttribute(name = "FWYT1")
    private String fwyt1;

    @JSONField(name = "FWYT2")
    @XmlAttribute(name = "FWYT2")
    private String fwyt2;

    @JSONField(name = "FWYT3")
    @XmlAttribute(name = "FWYT3")
    private String fwyt3;

    @JSONField(name = "YTMC")
    @XmlAttribute(name = "YTMC")
    private String ytmc;

    @JSONField(name = "PZYT")
    @XmlAttribute(name = "PZYT")
    private String pzyt;

    @JSONField(name = "SJYT")
    @XmlAttribute(name = "SJYT")
    private String sjyt;

    /**
     * For JSON, fastjson2 hands these Double values to ToStringWriter instead of using its default
     * number writing, and for XML each value passes through XmlDoubleAdapter; any change to how
     * these numbers appear must be made in both classes.
     */
    @JSONField(name = "YCJZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YCJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ycjzmj;

    @JSONField(name = "YCTNJZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YCTNJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double yctnjzmj;

    @JSONField(name = "YCFTJZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YCFTJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ycftjzmj;

    @JSONField(name = "YCDXBFJZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YCDXBFJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ycdxbfjzmj;

    @JSONField(name = "YCQTJZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YCQTJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ycqtjzmj;

    @JSONField(name = "YCFTXS", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YCFTXS")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ycftxs;

    @JSONField(name = "SCJZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SCJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double scjzmj;

    @JSONField(name = "SCTNJZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SCTNJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double sctnjzmj;

    @JSONField(name = "SCFTJZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SCFTJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double scftjzmj;

    @JSONField(name = "SCDXBFJZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SCDXBFJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double scdxbfjzmj;

    @JSONField(name = "SCQTJZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SCQTJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double scqtjzmj;

    @JSONField(name = "SCFTXS", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SCFTXS")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double scftxs;

    @JSONField(name = "GYTDMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "GYTDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double gytdmj;

    @JSONField(name = "FTTDMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "FTTDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double fttdmj;

    @JSONField(name = "DYTDMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "DYTDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double dytdmj;

    /**
     * Text values resume here and use the default String handling in both formats, like the fields
     * before the decimal block.
     */
    @JSONField(name = "FWLX")
    @XmlAttribute(name = "FWLX")
    private String fwlx;

    @JSONField(name = "FWLXMC")
    @XmlAttribute(name = "FWLXMC")
    private String fwlxmc;

    @JSONField(name = "FWXZ")
    @XmlAttribute(name = "FWXZ")
    private String fwxz;

    @JSONField(name = "FWXZMC")
    @XmlAttribute(name = "FWXZMC")
    private String fwxzmc;

    @JSONField(name = "FCFHT")
    @XmlAttribute(name = "FCFHT")
    private String fcfht;

    @JSONField(name = "ZT")
    @XmlAttribute(name = "ZT")
    private String zt;

    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * Setting serialize and deserialize to false, together with XmlTransient, keeps this field and
     * the three after it out of every JSON and XML document, so incoming data never fills them and
     * they must be set in Java code.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String id;

    /**
     * The two Date fields are java.util.Date, which is mutable, and the Lombok getter returns the
     * stored instance itself, so changing the returned object alters this record.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjrksj;

    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjgxsj;

    /**
     * Like id, this value takes part in equals and hashCode even though it is never serialized.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String bwid;
}
