/*
 * A data record that maps to the XML root element QLF_QL_QTXGQL, with each exported field as an
 * attribute, and to a JSON object whose keys carry the same uppercase names. Lombok generates the
 * accessors, equals, hashCode and toString. Dates and the two Double fields pass through adapters
 * and writers in the core utils packages. The last seven fields are kept out of both formats, so
 * they hold only in-memory state.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * With FIELD access, JAXB reads the annotations placed on the private fields and does not need the
 * Lombok getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_QTXGQL")
@Data
public class QlfQlQtxgql {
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
    @JSONField(name = "DJYY")
    @XmlAttribute(name = "DJYY")
    private String djyy;
    /**
     * XmlDateAdapter turns the Date into the attribute text and back. The same adapter is used on
     * QLJSSJ and DJSJ, so all three dates share one textual form in XML.
     */
    @JSONField(name = "QLQSSJ")
    @XmlAttribute(name = "QLQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date qlqssj;
    @JSONField(name = "QLJSSJ")
    @XmlAttribute(name = "QLJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date qljssj;
    @JSONField(name = "QLQX")
    @XmlAttribute(name = "QLQX")
    private String qlqx;
    @JSONField(name = "QSFS")
    @XmlAttribute(name = "QSFS")
    private String qsfs;
    @JSONField(name = "SYLX")
    @XmlAttribute(name = "SYLX")
    private String sylx;
    /**
     * Numbers take separate paths per format: XmlDoubleAdapter handles XML, while ToStringWriter
     * replaces fastjson's default number output for JSON. KCMJ below is set up the same way.
     */
    @JSONField(name = "QSL", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "QSL")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double qsl;
    @JSONField(name = "QSYT")
    @XmlAttribute(name = "QSYT")
    private String qsyt;
    @JSONField(name = "KCMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "KCMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double kcmj;
    @JSONField(name = "KCFS")
    @XmlAttribute(name = "KCFS")
    private String kcfs;
    @JSONField(name = "KCKZ")
    @XmlAttribute(name = "KCKZ")
    private String kckz;
    @JSONField(name = "SCGM")
    @XmlAttribute(name = "SCGM")
    private String scgm;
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
    /**
     * From here down, each field is excluded from XML, JSON output and JSON input. Incoming JSON
     * keys for these fields are ignored, so their values must be set in code. The Lombok equals
     * and hashCode still include them.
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
    private String zdzhdm;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
