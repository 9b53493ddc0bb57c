/*
 * A flat record read from and written to XML as a KTF_ZH_YHZK element whose data sits entirely in
 * attributes, and to JSON under the same upper-case keys. Lombok generates the getters, setters,
 * equals, hashCode and toString. Nine fields go out in messages, and four more are kept only on
 * the Java side.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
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
 * FIELD access makes JAXB bind the private fields directly, so the annotations belong on the
 * fields, and the Lombok accessors do not create a second set of properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="KTF_ZH_YHZK")
@Data
public class KtfZhYhzk {
    @JSONField(name = "BSM")
    @XmlAttribute(name = "BSM")
    private String bsm; // 标识码

    @JSONField(name = "ZHDM")
    @XmlAttribute(name = "ZHDM")
    private String zhdm;

    @JSONField(name = "MBS")
    @XmlAttribute(name = "MBS")
    private String mbs;

    @JSONField(name = "YHFS")
    @XmlAttribute(name = "YHFS")
    private String yhfs;

    /**
     * This Double uses a custom writer for JSON and an adapter for XML in place of the default
     * number handling, and SYJES below is configured the same way.
     */
    @JSONField(name = "YHMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YHMJ")
    @XmlJavaTypeAdapter( XmlDoubleAdapter.class )
    private Double yhmj;

    @JSONField(name = "JTYT")
    @XmlAttribute(name = "JTYT")
    private String jtyt;

    @JSONField(name = "SYJES", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SYJES")
    @XmlJavaTypeAdapter( XmlDoubleAdapter.class )
    private Double syjes;

    @JSONField(name = "JEDW")
    @XmlAttribute(name = "JEDW")
    private String jedw;

    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm; // 区县代码

    /**
     * From here on, every field is excluded from both XML and JSON, so these values never travel
     * in messages and must be filled in locally.
     */
    @XmlTransient
    @JSONField(serialize = false,deserialize = false)
    private String id; // ID编号

    @XmlTransient
    @JSONField(serialize = false,deserialize = false)
    private Date sjrksj; // 数据入库时间

    @XmlTransient
    @JSONField(serialize = false,deserialize = false)
    private Date sjgxsj; // 数据更新时间

    @XmlTransient
    @JSONField(serialize = false,deserialize = false)
    private String bwid;
}
