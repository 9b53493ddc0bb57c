/*
 * Holds one record that is bound both to an XML element named QLF_QL_DYIQ through JAXB and to a
 * JSON object through fastjson2. Most fields map to an XML attribute and a JSON key with the same
 * uppercase name. The last group of fields is excluded from both formats, so it carries only local
 * state. Lombok @Data generates the accessors, equals, hashCode and toString, and no method here
 * adds any logic.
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

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_DYIQ")
@Data
public class QlfQlDyiq {
    /**
     * Each exchanged field is written as an attribute rather than a child element, and its JSON
     * key is the same name, so renaming one annotation without the other makes the two formats
     * disagree.
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;
    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;
    @JSONField(name = "GYDBDCDYH")
    @XmlAttribute(name = "GYDBDCDYH")
    private String gydbdcdyh;
    @JSONField(name = "GYDQLR")
    @XmlAttribute(name = "GYDQLR")
    private String gydqlr;
    @JSONField(name = "GYDQLRZJZL")
    @XmlAttribute(name = "GYDQLRZJZL")
    private String gydqlrzjzl;
    @JSONField(name = "GYDQLRZJH")
    @XmlAttribute(name = "GYDQLRZJH")
    private String gydqlrzjh;
    @JSONField(name = "XYDBDCDYH")
    @XmlAttribute(name = "XYDBDCDYH")
    private String xydbdcdyh;
    @JSONField(name = "XYDZL")
    @XmlAttribute(name = "XYDZL")
    private String xydzl;
    @JSONField(name = "XYDQLR")
    @XmlAttribute(name = "XYDQLR")
    private String xydqlr;
    @JSONField(name = "XYDQLRZJZL")
    @XmlAttribute(name = "XYDQLRZJZL")
    private String xydqlrzjzl;
    @JSONField(name = "XYDQLRZJZH")
    @XmlAttribute(name = "XYDQLRZJZH")
    private String xydqlrzjzh;
    @JSONField(name = "DJLX")
    @XmlAttribute(name = "DJLX")
    private String djlx;
    @JSONField(name = "DJYY")
    @XmlAttribute(name = "DJYY")
    private String djyy;
    @JSONField(name = "DYQNR")
    @XmlAttribute(name = "DYQNR")
    private String dyqnr;
    @JSONField(name = "BDCDJZMH")
    @XmlAttribute(name = "BDCDJZMH")
    private String bdcdjzmh;
    /**
     * XmlDateAdapter converts these Date values to and from attribute text; the JSON side sets no
     * format here, so fastjson2's default date handling applies.
     */
    @JSONField(name = "QLQSSJ")
    @XmlAttribute(name = "QLQSSJ")
    @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
    private Date qlqssj;
    @JSONField(name = "QLJSSJ")
    @XmlAttribute(name = "QLJSSJ")
    @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
    private Date qljssj;
    @JSONField(name = "QLQX")
    @XmlAttribute(name = "QLQX")
    private String qlqx;
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;
    @JSONField(name = "DJJG")
    @XmlAttribute(name = "DJJG")
    private String djjg;
    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr;
    @JSONField(name = "DJSJ")
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
    private Date djsj;
    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;
    @JSONField(name = "QSZT")
    @XmlAttribute(name = "QSZT")
    private String qszt;
    /**
     * From here to the end, every field is skipped by both JAXB and fastjson2 and never appears in
     * the exchanged XML or JSON; a new field meant for the exchange must not carry these two
     * annotations.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String hczt;
    /**
     * Integer rather than int, so an unset value stays null instead of defaulting to 0.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Integer bdclx;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String xydzddm;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String gydzddm;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
