/*
 * Carries one boundary point record as a flat bean that is read from and written to both XML and
 * JSON. In XML it is the root element ZD_K_103, and every exchanged value is an attribute. In JSON
 * the fastjson2 names are the same uppercase codes. Integer and BigDecimal values go through
 * custom XML adapters and are written to JSON by ToStringWriter. Lombok @Data generates the
 * accessors, equals and hashCode.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlBigDecimalAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlIntegerAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ZD_K_103")
public class ZdK103 {

    /**
     * 不动产单元号
     */
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    /**
     * 每宗地中界址点的个数
     */
    @JSONField(name = "ZDX", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZDX")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer zdx;

    /**
     * 界址点的顺序号
     */
    @JSONField(name = "XH", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "XH")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer xh;

    /**
     * 界址点的X坐标
     */
    @JSONField(name = "XZB", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "XZB")
    @XmlJavaTypeAdapter(XmlBigDecimalAdapter.class)
    private BigDecimal xzb;

    /**
     * 界址点的Y坐标
     */
    @JSONField(name = "YZB", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YZB")
    @XmlJavaTypeAdapter(XmlBigDecimalAdapter.class)
    private BigDecimal yzb;

    /**
     * 界址点的Z坐标
     */
    @JSONField(name = "ZZB", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZZB")
    @XmlJavaTypeAdapter(XmlBigDecimalAdapter.class)
    private BigDecimal zzb;

    /**
     * 坐标系统
     */
    @JSONField(name = "KJLX")
    @XmlAttribute(name = "KJLX")
    private String kjlx;

    /**
     * 标识字段
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;

    /**
     * 入库时间
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;

    /**
     * 数据更新时间
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;

    /**
     * 区县代码
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String qxdm;

    /**
     * 报文主键
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
