/*
 * Maps one record to an XML element named QLF_QL_YGDJ and to a JSON object, with each mapped field
 * written as an XML attribute and as a JSON key of the same upper-case name. Lombok generates the
 * accessors, and JAXB reads and writes the fields directly because access is set to FIELD. Two
 * Double and two Date fields go through custom adapters, and the final block of fields is kept
 * only in Java, outside both formats.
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

@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_YGDJ")
public class QlfQlYgdj {
    /**
     * The JSON key and the XML attribute name are kept identical on every mapped field, so both
     * outputs carry the same names. Under JAXB, a null String attribute is left out of the element
     * rather than written empty.
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;
    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;
    @JSONField(name = "BDCZL")
    @XmlAttribute(name = "BDCZL")
    private String bdczl;
    @JSONField(name = "YWR")
    @XmlAttribute(name = "YWR")
    private String ywr;
    @JSONField(name = "YWRZJZL")
    @XmlAttribute(name = "YWRZJZL")
    private String ywrzjzl;
    @JSONField(name = "YWRZJH")
    @XmlAttribute(name = "YWRZJH")
    private String ywrzjh;
    @JSONField(name = "YGDJZL")
    @XmlAttribute(name = "YGDJZL")
    private String ygdjzl;
    @JSONField(name = "DJLX")
    @XmlAttribute(name = "DJLX")
    private String djlx;
    @JSONField(name = "DJYY")
    @XmlAttribute(name = "DJYY")
    private String djyy;
    @JSONField(name = "TDSYQR")
    @XmlAttribute(name = "TDSYQR")
    private String tdsyqr;
    @JSONField(name = "GHYT")
    @XmlAttribute(name = "GHYT")
    private String ghyt;
    @JSONField(name = "YTMC")
    @XmlAttribute(name = "YTMC")
    private String ytmc;
    @JSONField(name = "FWXZ")
    @XmlAttribute(name = "FWXZ")
    private String fwxz;
    @JSONField(name = "FWXZMC")
    @XmlAttribute(name = "FWXZMC")
    private String fwxzmc;
    @JSONField(name = "FWJG")
    @XmlAttribute(name = "FWJG")
    private String fwjg;
    @JSONField(name = "SZC")
    @XmlAttribute(name = "SZC")
    private String szc;
    @JSONField(name = "ZCS")
    @XmlAttribute(name = "ZCS")
    private String zcs;
    /**
     * Numeric fields take two paths: ToStringWriter handles JSON output and XmlDoubleAdapter
     * handles the XML attribute. A change to how the number is formatted may need to be made in
     * both places.
     */
    @JSONField(name = "JZMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "JZMJ")
    @XmlJavaTypeAdapter(value = XmlDoubleAdapter.class)
    private Double jzmj;
    @JSONField(name = "ZXYGYWH")
    @XmlAttribute(name = "ZXYGYWH")
    private String zxygywh;
    @JSONField(name = "ZXYGYY")
    @XmlAttribute(name = "ZXYGYY")
    private String zxygyy;
    /**
     * No JSON format is given here, so the JSON form of this date is whatever fastjson2 does by
     * default, while the XML form comes from XmlDateAdapter. The two outputs may therefore differ.
     */
    @JSONField(name = "ZXSJ")
    @XmlAttribute(name = "ZXSJ")
    @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
    private Date zxsj;
    /**
     * Mapped the same way as jzmj: ToStringWriter for JSON and XmlDoubleAdapter for the XML
     * attribute.
     */
    @JSONField(name = "QDJG", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "QDJG")
    @XmlJavaTypeAdapter(value = XmlDoubleAdapter.class)
    private Double qdjg;
    @JSONField(name = "JEDW")
    @XmlAttribute(name = "JEDW")
    private String jedw;
    @JSONField(name = "DBFW")
    @XmlAttribute(name = "DBFW")
    private String dbfw;
    @JSONField(name = "SFCZJZHXZ")
    @XmlAttribute(name = "SFCZJZHXZ")
    private String sfczjzhxz;
    @JSONField(name = "BDCDJZMH")
    @XmlAttribute(name = "BDCDJZMH")
    private String bdcdjzmh;
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;
    @JSONField(name = "DJJG")
    @XmlAttribute(name = "DJJG")
    private String djjg;
    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr;
    /**
     * Uses the same date handling as zxsj.
     */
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
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String zddm;
    /**
     * This is the only Integer field, and like its neighbours it is never serialized.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Integer bdclx;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String qllx;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
