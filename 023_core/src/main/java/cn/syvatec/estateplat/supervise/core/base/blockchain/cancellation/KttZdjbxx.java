/*
 * Holds one KTT_ZDJBXX record for conversion to and from XML and JSON. Every exported field is
 * written as an attribute of the single root element, so the XML form has attributes only and no
 * child elements. JSON uses the same upper-case keys through fastjson2. Lombok's @Data supplies
 * the getters, setters, equals, hashCode and toString. The class declares no constructor, so the
 * implicit no-argument constructor that JAXB needs is available.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;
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
 * FIELD access makes JAXB read the annotated fields directly. Under the default access type it
 * would also bind the public accessors that Lombok generates, and each property would then be seen
 * twice.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTT_ZDJBXX")
@Data
public class KttZdjbxx {
    /**
     * The Long identifier goes through XmlLongAdapter in XML and ToStringWriter in JSON rather
     * than the default number mapping. When it is null, JAXB leaves the attribute out.
     */
    @JSONField(name = "BSM", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "BSM")
    @XmlJavaTypeAdapter(XmlLongAdapter.class)
    private Long bsm;
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    @JSONField(name = "ZDDM")
    @XmlAttribute(name = "ZDDM")
    private String zddm;
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;
    @JSONField(name = "ZDTZM")
    @XmlAttribute(name = "ZDTZM")
    private String zdtzm;
    @JSONField(name = "ZL")
    @XmlAttribute(name = "ZL")
    private String zl;
    /**
     * The Double fields ZDMJ, JG, JZMD and JZXG each pair XmlDoubleAdapter with ToStringWriter.
     * Any new Double attribute needs both annotations to match how these are written.
     */
    @JSONField(name = "ZDMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double zdmj;
    @JSONField(name = "MJDW")
    @XmlAttribute(name = "MJDW")
    private String mjdw;
    @JSONField(name = "YT")
    @XmlAttribute(name = "YT")
    private String yt;
    @JSONField(name = "GHYTMC")
    @XmlAttribute(name = "GHYTMC")
    private String ghytmc;
    @JSONField(name = "YDYHFL")
    @XmlAttribute(name = "YDYHFL")
    private String ydyhfl;
    @JSONField(name = "DJ")
    @XmlAttribute(name = "DJ")
    private String dj;
    @JSONField(name = "JG", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "JG")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double jg;
    @JSONField(name = "JGDW")
    @XmlAttribute(name = "JGDW")
    private String jgdw;
    @JSONField(name = "QLLX")
    @XmlAttribute(name = "QLLX")
    private String qllx;
    @JSONField(name = "QLXZ")
    @XmlAttribute(name = "QLXZ")
    private String qlxz;
    @JSONField(name = "QLSDFS")
    @XmlAttribute(name = "QLSDFS")
    private String qlsdfs;
    /**
     * RJL is declared as a String, so it passes through both formats unchanged, with no adapter or
     * custom writer.
     */
    @JSONField(name = "RJL")
    @XmlAttribute(name = "RJL")
    private String rjl;
    @JSONField(name = "JZMD", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "JZMD")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double jzmd;
    @JSONField(name = "JZXG", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "JZXG")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double jzxg;
    @JSONField(name = "ZDSZD")
    @XmlAttribute(name = "ZDSZD")
    private String zdszd;
    @JSONField(name = "ZDSZN")
    @XmlAttribute(name = "ZDSZN")
    private String zdszn;
    @JSONField(name = "ZDSZX")
    @XmlAttribute(name = "ZDSZX")
    private String zdszx;
    @JSONField(name = "ZDSZB")
    @XmlAttribute(name = "ZDSZB")
    private String zdszb;
    @JSONField(name = "ZDT")
    @XmlAttribute(name = "ZDT")
    private String zdt;
    @JSONField(name = "TFH")
    @XmlAttribute(name = "TFH")
    private String tfh;
    @JSONField(name = "DJH")
    @XmlAttribute(name = "DJH")
    private String djh;
    @JSONField(name = "DAH")
    @XmlAttribute(name = "DAH")
    private String dah;
    @JSONField(name = "DKDM")
    @XmlAttribute(name = "DKDM")
    private String dkdm;
    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;
    @JSONField(name = "ZT")
    @XmlAttribute(name = "ZT")
    private String zt;
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;
    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;
    @JSONField(name = "JDH")
    @XmlAttribute(name = "JDH")
    private String jdh;
    @JSONField(name = "JFH")
    @XmlAttribute(name = "JFH")
    private String jfh;
    @JSONField(name = "ZH")
    @XmlAttribute(name = "ZH")
    private String zh;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;
    /**
     * Both Date fields are also excluded from both formats, so no date format has to be agreed for
     * either of them.
     */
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
