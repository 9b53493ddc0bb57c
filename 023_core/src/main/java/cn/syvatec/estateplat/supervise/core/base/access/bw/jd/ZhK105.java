/*
 * Carries one boundary point record for the root element ZH_K_105, with the same shape as ZdK103.
 * The unit number, point count and sequence number are XML attributes and uppercase-named JSON
 * fields. Integers pass through XmlIntegerAdapter and ToStringWriter. The X, Y and Z coordinates
 * are Double values converted by XmlDoubleAdapter. Unlike ZdK103, it has no KJLX coordinate-system
 * attribute.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlIntegerAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access means the annotated fields alone define the XML mapping, and the Lombok accessors
 * play no part in it. Because the coordinates are Double, they hold binary floating-point
 * approximations, not exact decimal digits. The five bookkeeping fields are skipped in both
 * formats, so parsing leaves them null until code sets them.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ZH_K_105")
public class ZhK105 {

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
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double xzb;

    /**
     * 界址点的Y坐标
     */
    @JSONField(name = "YZB", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YZB")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double yzb;

    /**
     * 界址点的Z坐标
     */
    @JSONField(name = "ZZB", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZZB")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double zzb;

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
