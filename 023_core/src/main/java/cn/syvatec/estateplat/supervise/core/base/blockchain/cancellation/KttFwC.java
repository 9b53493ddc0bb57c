/*
 * Holds one floor record that is exchanged both as XML and as JSON. JAXB writes it as a KTT_FW_C
 * element whose values are all attributes, and fastjson2 uses the same upper-case keys, so both
 * formats name each value alike. The four Double area and height values go through a custom
 * adapter for XML and a custom writer for JSON, while the last four fields are left out of both.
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
import lombok.ToString;

@XmlRootElement(name = "KTT_FW_C")
@XmlAccessorType(XmlAccessType.FIELD)
@Data
@ToString
public class KttFwC {
    /**
     * 层号
     */
    @JSONField(name = "CH")
    @XmlAttribute(name = "CH")
    private String ch;
    /**
     * 自然幢号
     */
    @JSONField(name = "ZRZH")
    @XmlAttribute(name = "ZRZH")
    private String zrzh;
    /**
     * 自然幢标识码
     */
    @JSONField(name = "ZRZBSM")
    @XmlAttribute(name = "ZRZBSM")
    private String zrzbsm;
    /**
     * 逻辑幢号
     */
    @JSONField(name = "LJZH")
    @XmlAttribute(name = "LJZH")
    private String ljzh;
    /**
     * 要素代码
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    /**
     * 实际层
     */
    @JSONField(name = "SJC")
    @XmlAttribute(name = "SJC")
    private String sjc;
    /**
     * 名义层
     */
    @JSONField(name = "MYC")
    @XmlAttribute(name = "MYC")
    private String myc;
    /**
     * 层建筑面积
     */
    @JSONField(name = "CJZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "CJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double cjzmj;
    /**
     * 层共有建筑面积
     */
    @JSONField(name = "CGYJZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "CGYJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double cgyjzmj;
    /**
     * 层高
     */
    @JSONField(name = "CG", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "CG")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double cg;
    /**
     * 水平投影面积
     */
    @JSONField(name = "SPTYMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SPTYMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double sptymj;
    /**
     * 区县代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * Skipped by fastjson2 in both directions and transient to JAXB, so this value can never come
     * from parsed JSON or XML and must be set by Java code.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;

    /**
     * Excluded the same way as id, so no date format applies to it in either output.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;

    /**
     * To expose this field, both annotations must change; removing only one still leaves it out of
     * the other format.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
