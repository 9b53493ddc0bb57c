/*
 * Holds one record of a property archive filing as a Lombok data class, which generates its
 * getters, setters, equals, hashCode and toString. fastjson2 reads and writes it as JSON, and JAXB
 * reads and writes it as the attributes of a DJF_DJ_GD XML element. Each exchanged field uses the
 * same uppercase name as both its JSON key and its XML attribute. The last four fields are
 * excluded from both formats.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;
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
 * 不动产档案归档实体类
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DJF_DJ_GD")
public class DjfDjGd {
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    @JSONField(name = "DJDL")
    @XmlAttribute(name = "DJDL")
    private String djdl;
    /**
     * DJXL, WJJS and ZYS are Integers that go to JSON through ToStringWriter and to and from XML
     * through XmlIntegerAdapter, not through the default number handling; keep these three
     * consistent when changing one.
     */
    @JSONField(name = "DJXL",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "DJXL")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer djxl;
    @JSONField(name = "ZL")
    @XmlAttribute(name = "ZL")
    private String zl;
    @JSONField(name = "QZHM")
    @XmlAttribute(name = "QZHM")
    private String qzhm;
    @JSONField(name = "WJJS",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "WJJS")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer wjjs;
    @JSONField(name = "ZYS",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZYS")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer zys;
    @JSONField(name = "DAH")
    @XmlAttribute(name = "DAH")
    private String dah;
    @JSONField(name = "DACFJBM")
    @XmlAttribute(name = "DACFJBM")
    private String dacfjbm;
    @JSONField(name = "GDRY")
    @XmlAttribute(name = "GDRY")
    private String gdry;
    /**
     * In XML, GDSJ is converted by XmlDateAdapter; in JSON no format is given here, so fastjson2's
     * own date handling applies.
     */
    @JSONField(name = "GDSJ")
    @XmlAttribute(name = "GDSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date gdsj;
    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;
    /**
     * These four fields are neither serialized nor deserialized in JSON and are XmlTransient in
     * XML, so payloads never carry them; code must set them directly.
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
    private String bwid;
}
