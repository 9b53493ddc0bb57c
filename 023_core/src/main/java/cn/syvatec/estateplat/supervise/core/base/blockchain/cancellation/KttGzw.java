/*
 * Holds one structure record that JAXB reads and writes as a KTT_GZW root element, with each
 * exported field as an XML attribute. fastjson2 uses the same upper-case keys for JSON. Lombok
 * generates the accessors, equals, hashCode and toString. The last four fields are kept out of
 * both formats, so they only carry values set in memory.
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
 * Field access makes JAXB bind the private fields directly, so the annotations below take effect
 * without getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTT_GZW")
@Data
public class KttGzw {

    /**
     * XML converts the Long through XmlLongAdapter, while JSON output goes through ToStringWriter
     * instead of the default number writer.
     */
    @XmlAttribute(name="BSM")
    @JSONField(name="BSM", serializeUsing = ToStringWriter.class)
    @XmlJavaTypeAdapter(XmlLongAdapter.class)
    private Long bsm;               // 标识码（唯一值）
    @XmlAttribute(name="YSDM")
    @JSONField(name="YSDM")
    private String ysdm;
    @XmlAttribute(name="BDCDYH")
    @JSONField(name="BDCDYH")
    private String bdcdyh;          // 不动产单元号
    @XmlAttribute(name="ZDZHDM")
    @JSONField(name="ZDZHDM")
    private String zdzhdm;          // 宗地/宗海代码
    @XmlAttribute(name="GZWMC")
    @JSONField(name="GZWMC")
    private String gzwmc;           // 构筑物名称
    @XmlAttribute(name="ZL")
    @JSONField(name="ZL")
    private String zl;              // 坐落
    @XmlAttribute(name="MJDW")
    @JSONField(name="MJDW")
    private String mjdw;            // 面积单位
    /**
     * The area follows the same split: XmlDoubleAdapter for XML and ToStringWriter for JSON
     * output.
     */
    @XmlAttribute(name="MJ")
    @JSONField(name="MJ", serializeUsing = ToStringWriter.class)
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double mj;              // 面积
    @XmlAttribute(name="DAH")
    @JSONField(name="DAH")
    private String dah;
    @XmlAttribute(name="ZT")
    @JSONField(name="ZT")
    private String zt;
    /**
     * Parsing XML or JSON never fills this field or the three below it, so they stay null until
     * code sets them.
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String id;
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjrksj;            // 数据入库时间
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjgxsj;            // 数据更新时间（修改时间）
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String bwid;

}
