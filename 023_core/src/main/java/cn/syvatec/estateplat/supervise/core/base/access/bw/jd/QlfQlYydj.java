/*
 * Holds one record that is bound both to the XML element QLF_QL_YYDJ and to JSON, with each
 * exchanged value written as an XML attribute and a JSON key of the same uppercase name. Lombok
 * @Data generates accessors, equals, hashCode and toString. A trailing group of fields is excluded
 * from both formats, so it exists only on the Java object.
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
 * FIELD access makes JAXB bind the fields directly, so the getters and setters that Lombok
 * generates do not create a second, duplicate mapping.
 */
@XmlRootElement(name = "QLF_QL_YYDJ")
@XmlAccessorType(XmlAccessType.FIELD)
@Data
public class QlfQlYydj {

    /**
     * Each exchanged field repeats one name in XmlAttribute and JSONField; renaming only one of
     * the two would make the XML and JSON forms disagree.
     */
    @XmlAttribute(name = "YSDM")
    @JSONField(name = "YSDM")
    private String ysdm;

    @XmlAttribute(name = "BDCDYH")
    @JSONField(name = "BDCDYH")
    private String bdcdyh;

    @XmlAttribute(name = "YWH")
    @JSONField(name = "YWH")
    private String ywh;

    @XmlAttribute(name = "SSYWH")
    @JSONField(name = "SSYWH")
    private String ssywh;

    @XmlAttribute(name = "YYSX")
    @JSONField(name = "YYSX")
    private String yysx;

    @XmlAttribute(name = "BDCDJZMH")
    @JSONField(name = "BDCDJZMH")
    private String bdcdjzmh;

    // 不动产权证号简称 (010_currency's exchange)
    @JSONField(name = "BDCQZHJC")
    @XmlAttribute(name = "BDCQZHJC")
    private String bdcqzhjc;

    @XmlAttribute(name = "QXDM")
    @JSONField(name = "QXDM")
    private String qxdm;

    @XmlAttribute(name = "DJJG")
    @JSONField(name = "DJJG")
    private String djjg;

    @XmlAttribute(name = "DBR")
    @JSONField(name = "DBR")
    private String dbr;

    /**
     * The XML text for this Date is written and read by XmlDateAdapter, while the JSONField sets
     * no format, so the JSON date form can differ from the XML one.
     */
    @XmlAttribute(name = "DJSJ")
    @JSONField(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;

    @XmlAttribute(name = "ZXYYYWH")
    @JSONField(name = "ZXYYYWH")
    private String zxyyywh;

    @XmlAttribute(name = "ZXYYYY")
    @JSONField(name = "ZXYYYY")
    private String zxyyyy;

    @XmlAttribute(name = "ZXYYDBR")
    @JSONField(name = "ZXYYDBR")
    private String zxyydbr;

    /**
     * Uses the same adapter as the other Date field, so both dates share one XML text form.
     */
    @XmlAttribute(name = "ZXYYDJSJ")
    @JSONField(name = "ZXYYDJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date zxyydjsj;

    @XmlAttribute(name = "FJ")
    @JSONField(name = "FJ")
    private String fj;

    @XmlAttribute(name = "QSZT")
    @JSONField(name = "QSZT")
    private String qszt;

    /**
     * This field and every field after it are marked XmlTransient and skipped by fastjson2 in both
     * directions, so parsing either format always leaves them null until Java code sets them.
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String id;

    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjrksj;

    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjgxsj;

    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String hczt;

    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String zddm;

    /**
     * A boxed Integer, so an unset value stays null rather than becoming 0.
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Integer bdclx;

    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String qllx;

    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String bwid;

    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String zxbwid;

}
