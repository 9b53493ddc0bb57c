/*
 * Holds one record that is bound to both JSON (fastjson2) and XML (JAXB) under the same upper-case
 * keys. For XML, the class is the root element ZTF_GY_QL_QLR_GX, and every serialized field is
 * written as an attribute of that element rather than as a child element. Lombok generates the
 * accessors, equals, hashCode and toString.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlIntegerAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ZTF_GY_QL_QLR_GX")
public class ZtfGyQlQlrGx {
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    @JSONField(name = "ZJZL")
    @XmlAttribute(name = "ZJZL")
    private String zjzl;

    @JSONField(name = "ZJHM")
    @XmlAttribute(name = "ZJHM")
    private String zjhm;

    @JSONField(name = "QLRLX")
    @XmlAttribute(name = "QLRLX")
    private String qlrlx;

    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    /**
     * An Integer that goes through ToStringWriter for JSON and XmlIntegerAdapter for XML, unlike
     * the plain String attributes.
     */
    @JSONField(name = "SXBH", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SXBH")
    @XmlJavaTypeAdapter(value = XmlIntegerAdapter.class)
    private Integer sxbh;

    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;

    /**
     * A Double handled the same way as sxbh, with XmlDoubleAdapter on the XML side.
     */
    @JSONField(name = "QLMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "QLMJ")
    @XmlJavaTypeAdapter(value = XmlDoubleAdapter.class)
    private Double qlmj;

    @JSONField(name = "QLBL")
    @XmlAttribute(name = "QLBL")
    private String qlbl;

    @JSONField(name = "GYFS")
    @XmlAttribute(name = "GYFS")
    private String gyfs;

    @JSONField(name = "GYQK")
    @XmlAttribute(name = "GYQK")
    private String gyqk;

    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;

    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * Excluded from JSON in both directions and from XML, so it exists only in memory.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
