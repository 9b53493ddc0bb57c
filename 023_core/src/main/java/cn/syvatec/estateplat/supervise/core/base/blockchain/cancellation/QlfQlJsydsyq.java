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

/**
 * Record mapped to the QLF_QL_JSYDSYQ element, with every exchanged value written as an XML
 * attribute and the same upper-case key in JSON. Renaming a Java field changes neither format, but
 * changing a name in an annotation changes the wire key.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_JSYDSYQ")
public class QlfQlJsydsyq {
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    @JSONField(name = "ZDDM")
    @XmlAttribute(name = "ZDDM")
    private String zddm;
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;
    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;
    @JSONField(name = "QLLX")
    @XmlAttribute(name = "QLLX")
    private String qllx;
    @JSONField(name = "DJLX")
    @XmlAttribute(name = "DJLX")
    private String djlx;
    @JSONField(name = "DJYY")
    @XmlAttribute(name = "DJYY")
    private String djyy;
    /**
     * This area goes to JSON through ToStringWriter and to XML through XmlDoubleAdapter, so both
     * formats carry text for it. A number-typed JSON value would skip that writer.
     */
    @JSONField(name = "SYQMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SYQMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double syqmj;
    /**
     * Dates in XML pass through XmlDateAdapter. JSON has no format set here and falls back to
     * fastjson2's default.
     */
    @JSONField(name = "SYQQSSJ")
    @XmlAttribute(name = "SYQQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date syqqssj;
    @JSONField(name = "SYQJSSJ")
    @XmlAttribute(name = "SYQJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date syqjssj;
    @JSONField(name = "TDSYQX")
    @XmlAttribute(name = "TDSYQX")
    private String tdsyqx;
    /**
     * Same paired conversion as SYQMJ. Keep the JSON writer and the XML adapter together so both
     * formats stay consistent.
     */
    @JSONField(name = "QDJG",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "QDJG")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double qdjg;
    @JSONField(name = "JEDW")
    @XmlAttribute(name = "JEDW")
    private String jedw;
    @JSONField(name = "YT")
    @XmlAttribute(name = "YT")
    private String yt;
    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;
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
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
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
    private Integer bdclx;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String hczt;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
