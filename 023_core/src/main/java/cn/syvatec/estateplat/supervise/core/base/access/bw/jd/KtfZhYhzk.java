/*
 * Holds one sea-area usage record, bound to JSON through fastjson2 and to the XML element
 * KTF_ZH_YHZK, where every reported value is written as an attribute. The two Double amounts, yhmj
 * and syjes, are the only fields with custom conversion: ToStringWriter for JSON and
 * XmlDoubleAdapter for XML. The last four fields are excluded from JSON reading and writing and
 * from XML, so a parsed record leaves them null until code sets them.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@Data
@XmlRootElement(name = "KTF_ZH_YHZK")
@XmlAccessorType(XmlAccessType.FIELD)
public class KtfZhYhzk {

    /**
     * 标识码
     */
    @JSONField(name = "BSM")
    @XmlAttribute(name = "BSM")
    private String bsm;

    /**
     * 宗海代码
     */
    @JSONField(name = "ZHDM")
    @XmlAttribute(name = "ZHDM")
    private String zhdm;

    /**
     * MBS has the same name in JSON and XML and, like the other string fields, needs no adapter.
     */
    @JSONField(name = "MBS")
    @XmlAttribute(name = "MBS")
    private String mbs;

    /**
     * 用海方式
     */
    @JSONField(name = "YHFS")
    @XmlAttribute(name = "YHFS")
    private String yhfs;

    /**
     * 用海面积
     */
    @JSONField(name = "YHMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YHMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double yhmj;

    /**
     * 具体用途
     */
    @JSONField(name = "JTYT")
    @XmlAttribute(name = "JTYT")
    private String jtyt;

    /**
     * 使用金额
     */
    @JSONField(name = "SYJES",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SYJES")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double syjes;

    /**
     * 金额单位
     */
    @JSONField(name = "JEDW")
    @XmlAttribute(name = "JEDW")
    private String jedw;

    /**
     * 区县代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     *  ID
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;
    /**
     *  上报入库时间
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private java.util.Date sjrksj;
    /**
     *  上报更新时间
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private java.util.Date sjgxsj;
    /**
     *  GTBWJS_ID
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
