/*
 * Holds one coordinate-point record and maps it to the attributes of a ZD_K_103 XML element and to
 * JSON with uppercase keys; Lombok generates the accessors, equals, hashCode and toString. JAXB
 * reads and writes the fields directly, not through getters, so the wire names come only from the
 * annotations and renaming a field changes nothing on the wire.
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

/**
 * @description: 宗地坐标点信息
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ZD_K_103")
public class ZdK103 {

    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;
    /**
     * Each Integer and Double field goes through ToStringWriter for JSON and through its XML
     * adapter, so those classes decide its text form.
     */
    @JSONField(name = "ZDX", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZDX")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer zdx;
    @JSONField(name = "XH", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "XH")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer xh;
    @JSONField(name = "XZB", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "XZB")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double xzb;
    @JSONField(name = "YZB", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YZB")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double yzb;
    @JSONField(name = "ZZB", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZZB")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double zzb;
    /**
     * KJLX is a plain string attribute, carried as given.
     */
    @JSONField(name = "KJLX")
    @XmlAttribute(name = "KJLX")
    private String kjlx;
    /**
     * From here down, fields live only in Java: they are excluded from JSON and XML in both
     * directions, so other code must fill them.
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
    private String qxdm;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

}
