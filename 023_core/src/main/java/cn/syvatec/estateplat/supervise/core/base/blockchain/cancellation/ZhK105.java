/*
 * Holds one coordinate-point record bound to the attributes of a ZH_K_105 XML element and to
 * uppercase-keyed JSON, with the same field layout as ZdK103 except that it has no KJLX attribute.
 * Field access means the annotations alone set each wire name, and Lombok supplies the accessors,
 * equals, hashCode and toString.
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
 * @description: 宗海坐标点信息
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ZH_K_105")
public class ZhK105 {

    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;
    /**
     * Every numeric field, Integer or Double, uses ToStringWriter for JSON and an XML adapter, so
     * its text form is set there.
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
     * These closing fields are in neither JSON nor XML, for reading or writing, so other code sets
     * them.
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
