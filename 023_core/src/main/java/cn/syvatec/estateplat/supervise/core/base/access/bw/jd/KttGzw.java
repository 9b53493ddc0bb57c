/*
 * Data record for one KTT_GZW entry, bound to a KTT_GZW XML element by JAXB and to a JSON object
 * by fastjson2 under the same upper-case keys. Lombok generates its accessors, equals, hashCode
 * and toString.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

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
 * @description 构筑物（KTT_GZW）
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTT_GZW")
@Data
public class KttGzw {

    /**
     * Because access is by field, JAXB reads these fields directly, and each becomes an attribute
     * of the element. The Long and Double values (this one and MJ) pass through the named adapter
     * and writer classes in both formats.
     */
    @XmlAttribute(name = "BSM")
    @JSONField(name = "BSM", serializeUsing = ToStringWriter.class)
    @XmlJavaTypeAdapter(value = XmlLongAdapter.class)
    private Long bsm;

    /**
     * String attributes are written as they stand, and a null field is left out of the element.
     */
    @XmlAttribute(name = "YSDM")
    @JSONField(name = "YSDM")
    private String ysdm;

    @XmlAttribute(name = "BDCDYH")
    @JSONField(name = "BDCDYH")
    private String bdcdyh;

    @XmlAttribute(name = "ZDZHDM")
    @JSONField(name = "ZDZHDM")
    private String zdzhdm;

    @XmlAttribute(name = "GZWMC")
    @JSONField(name = "GZWMC")
    private String gzwmc;

    @XmlAttribute(name = "ZL")
    @JSONField(name = "ZL")
    private String zl;

    @XmlAttribute(name = "MJDW")
    @JSONField(name = "MJDW")
    private String mjdw;

    @XmlAttribute(name = "MJ")
    @JSONField(name = "MJ", serializeUsing = ToStringWriter.class)
    @XmlJavaTypeAdapter(value = XmlDoubleAdapter.class)
    private Double mj;

    @XmlAttribute(name = "DAH")
    @JSONField(name = "DAH")
    private String dah;

    @XmlAttribute(name = "ZT")
    @JSONField(name = "ZT")
    private String zt;

    /**
     * This field and the four after it are excluded from both XML and JSON, so they live only on
     * the Java object.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String id;

    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjrksj;

    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjgxsj;

    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String bwid;
    
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String qxdm;
    

}
