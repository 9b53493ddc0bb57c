/*
 * A flat data record that maps one QLT_FW_FDCQ_DZ root element to and from XML through JAXB, and
 * the same values to and from JSON through fastjson2. Every exchanged value is an XML attribute of
 * that element and uses the same upper-case key in JSON, so both formats stay aligned field by
 * field. Lombok generates the accessors, equals, hashCode and toString. The eight fields at the
 * end are excluded from both formats and exist only on the Java object.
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
@XmlRootElement(name = "QLT_FW_FDCQ_DZ")
@XmlAccessorType(XmlAccessType.FIELD)
public class QltFwFdcqDz {
    /**
     * Each XML attribute name must be unique within the element; adding a field with a repeated
     * name would make the JAXB context fail to build.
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
    @XmlAttribute(name = "QLLX")
    @JSONField(name = "QLLX")
    private String qllx;
    @XmlAttribute(name = "DJLX")
    @JSONField(name = "DJLX")
    private String djlx;
    @XmlAttribute(name = "DJYY")
    @JSONField(name = "DJYY")
    private String djyy;
    @XmlAttribute(name = "FDZL")
    @JSONField(name = "FDZL")
    private String fdzl;
    @XmlAttribute(name = "TDSYQR")
    @JSONField(name = "TDSYQR")
    private String tdsyqr;
    @XmlAttribute(name = "DYJZMJ")
    @JSONField(name = "DYJZMJ", serializeUsing = ToStringWriter.class)
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double dyjzmj;
    @XmlAttribute(name = "FTJZMJ")
    @JSONField(name = "FTJZMJ", serializeUsing = ToStringWriter.class)
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ftjzmj;
    @XmlAttribute(name = "TDSYQSSJ")
    @JSONField(name = "TDSYQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date tdsyqssj;
    @XmlAttribute(name = "TDSYJSSJ")
    @JSONField(name = "TDSYJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date tdsyjssj;
    @XmlAttribute(name = "TDSYQX")
    @JSONField(name = "TDSYQX")
    private String tdsyqx;
    @XmlAttribute(name = "FDCJYJG")
    @JSONField(name = "FDCJYJG", serializeUsing = ToStringWriter.class)
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double fdcjyjg;
    @XmlAttribute(name = "JEDW")
    @JSONField(name = "JEDW")
    private String jedw;
    @XmlAttribute(name = "YT")
    @JSONField(name = "YT")
    private String yt;
    @XmlAttribute(name = "BDCQZH")
    @JSONField(name = "BDCQZH")
    private String bdcqzh;
    @XmlAttribute(name = "QXDM")
    @JSONField(name = "QXDM")
    private String qxdm;
    @XmlAttribute(name = "DJJG")
    @JSONField(name = "DJJG")
    private String djjg;
    @XmlAttribute(name = "DBR")
    @JSONField(name = "DBR")
    private String dbr;
    @XmlAttribute(name = "DJSJ")
    @JSONField(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;
    @XmlAttribute(name = "FJ")
    @JSONField(name = "FJ")
    private String fj;
    @XmlAttribute(name = "FCFHT")
    @JSONField(name = "FCFHT")
    private String fcfht;
    @XmlAttribute(name = "QSZT")
    @JSONField(name = "QSZT")
    private String qszt;
    /**
     * Both exclusions are needed together: XmlTransient hides the field from JAXB, and the
     * JSONField flags keep it out of JSON output and stop incoming JSON from filling it.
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
    /**
     * This Double is never serialized, so it needs neither the XML adapter nor the JSON writer
     * used by the exchanged Double fields.
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Double zjzmj;
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String zddm;
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String qlxz;
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String bwid;
}
