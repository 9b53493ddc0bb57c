/*
 * A data record for the QLF_FW_FDCQ_DZ_XM element that maps to XML attributes through JAXB and to
 * JSON keys through fastjson2, using the same upper-case names in both. Lombok generates the
 * accessors, equals/hashCode and toString. The fields before id are the exchanged payload, and the
 * rest stay on the Java side only.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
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
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
@XmlRootElement(name = "QLF_FW_FDCQ_DZ_XM")
@XmlAccessorType(XmlAccessType.FIELD)
public class QlfFwFdcqDzXm {
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;
    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;
    @JSONField(name = "ZH")
    @XmlAttribute(name = "ZH")
    private String zh;
    @JSONField(name = "XMJC")
    @XmlAttribute(name = "XMJC")
    private String xmjc;
    @JSONField(name = "ZCS")
    @XmlAttribute(name = "ZCS")
    private String zcs;
    @JSONField(name = "GHYT")
    @XmlAttribute(name = "GHYT")
    private String ghyt;
    @JSONField(name = "YTMC")
    @XmlAttribute(name = "YTMC")
    private String ytmc;
    @JSONField(name = "PZYT")
    @XmlAttribute(name = "PZYT")
    private String pzyt;
    @JSONField(name = "SJYT")
    @XmlAttribute(name = "SJYT")
    private String sjyt;
    @JSONField(name = "FWJG")
    @XmlAttribute(name = "FWJG")
    private String fwjg;
    /**
     * The area goes through custom converters in both formats rather than default number handling,
     * so its text form depends on ToStringWriter and XmlDoubleAdapter.
     */
    @JSONField(name = "JZMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name="JZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double jzmj;
    @JSONField(name = "JGSJ")
    @XmlAttribute(name = "JGSJ")
    private String jgsj;
    /**
     * This count is written through ToStringWriter and XmlIntegerAdapter in the same way as the
     * area above.
     */
    @JSONField(name = "ZTS", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZTS")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer zts;
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * From here down, fields are skipped in both directions, so incoming JSON or XML never fills
     * them and code must set them.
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
    private String qlid;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Integer bdclx;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

}
