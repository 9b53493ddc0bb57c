/*
 * Holds one record as a plain data object that can be written to and read from both XML and JSON
 * under the same uppercase names. Every field before id becomes an XML attribute on the
 * QLF_FW_FDCQ_QFSYQ root element and a JSON field with a matching name. Numeric and date values
 * pass through custom adapters and writers. The fields from id onward stay in memory only.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;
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
 * Lombok generates getters, setters, equals, hashCode and toString from every field, including the
 * excluded ones at the bottom.
 */
@Data
@XmlRootElement(name="QLF_FW_FDCQ_QFSYQ")
@XmlAccessorType(XmlAccessType.FIELD)
public class QlfFwFdcqQfsyq {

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
    @JSONField(name = "QLLX")
    @XmlAttribute(name = "QLLX")
    private String qllx;
    @JSONField(name = "DJLX")
    @XmlAttribute(name = "DJLX")
    private String djlx;
    @JSONField(name = "JGZWBH")
    @XmlAttribute(name = "JGZWBH")
    private String jgzwbh;
    @JSONField(name = "JGZWMC")
    @XmlAttribute(name = "JGZWMC")
    private String jgzwmc;
    /**
     * The Java field is jgzws, but both formats use the name JGZWSL. Renaming the field changes
     * the accessor names but not the output. JSON output goes through ToStringWriter, and XML goes
     * through XmlIntegerAdapter.
     */
    @JSONField(name = "JGZWSL", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "JGZWSL")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer jgzws;
    @JSONField(name = "JGZWMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "JGZWMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double jgzwmj;
    @JSONField(name = "FTTDMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "FTTDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double fttdmj;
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
     * Conversion between the Date and the attribute text is left to XmlDateAdapter. This field has
     * no serializeUsing writer.
     */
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

    /**
     * Each field from here down is excluded from JSON in both directions and is marked
     * XmlTransient. To put one in the output, both annotations must change.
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
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Integer bdclx;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String zddm;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
