/*
 * Declares a record type exchanged in two formats. JAXB writes it as one XML element named
 * KTT_FW_ZRZ, and every mapped field becomes an attribute of that element. fastjson2 reads and
 * writes the same fields under identical upper-case keys. Date and numeric fields pass through the
 * named XML adapters, and the Long, Double and Integer fields use ToStringWriter when written to
 * JSON. The four trailing fields are kept out of both formats and live only in memory, while
 * Lombok supplies the accessors, equals, hashCode and toString.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlIntegerAdapter;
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTT_FW_ZRZ")
@Data
public class KttFwZrz {
    /**
     * 标识码
     */
    @JSONField(name = "BSM",  serializeUsing = ToStringWriter.class)
    @XmlAttribute(name="BSM")
    @XmlJavaTypeAdapter(XmlLongAdapter.class)
    private Long bsm;
    /**
     * 要素代码
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name="YSDM")
    private String ysdm;
    /**
     * 不动产单元号
     */
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name="BDCDYH")
    private String bdcdyh;
    /**
     * 宗地代码
     */
    @JSONField(name = "ZDDM")
    @XmlAttribute(name="ZDDM")
    private String zddm;
    /**
     * 自然幢号,自然幢唯一编码
     */
    @JSONField(name = "ZRZH")
    @XmlAttribute(name="ZRZH")
    private String zrzh;
    /**
     * 楼栋代码
     */
    @JSONField(name = "LDDM")
    @XmlAttribute(name="LDDM")
    private String lddm;
    /**
     * 楼栋坐落
     */
    @JSONField(name = "LDZL")
    @XmlAttribute(name="LDZL")
    private String ldzl;
    /**
     * 项目名称
     */
    @JSONField(name = "XMMC")
    @XmlAttribute(name="XMMC")
    private String xmmc;
    /**
     * 建筑物名称
     */
    @JSONField(name = "JZWMC")
    @XmlAttribute(name="JZWMC")
    private String jzwmc;
    /**
     * 竣工日期
     */
    @JSONField(name = "JGRQ")
    @XmlAttribute(name="JGRQ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date jgrq;
    /**
     * 建筑物高度
     */
    @JSONField(name = "JZWGD", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name="JZWGD")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double jzwgd;
    /**
     * 幢占地面积
     */
    @JSONField(name = "ZZDMJ",  serializeUsing = ToStringWriter.class)
    @XmlAttribute(name="ZZDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double zzdmj;
    /**
     * 幢用地面积
     */
    @JSONField(name = "ZYDMJ",  serializeUsing = ToStringWriter.class)
    @XmlAttribute(name="ZYDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double zydmj;
    /**
     * 幢预测建筑面积
     */
    @JSONField(name = "YCJZMJ",  serializeUsing = ToStringWriter.class)
    @XmlAttribute(name="YCJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ycjzmj;
    /**
     * 幢实测建筑面积
     */
    @JSONField(name = "SCJZMJ",  serializeUsing = ToStringWriter.class)
    @XmlAttribute(name="SCJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double scjzmj;
    /**
     * 幢总层数
     */
    @JSONField(name = "ZCS")
    @XmlAttribute(name="ZCS")
    private String zcs;
    /**
     * 地上层数
     */
    @JSONField(name = "DSCS")
    @XmlAttribute(name="DSCS")
    private String dscs;
    /**
     * 地下层数
     */
    @JSONField(name = "DXCS")
    @XmlAttribute(name="DXCS")
    private String dxcs;
    /**
     * 地下深度
     */
    @JSONField(name = "DXSD",  serializeUsing = ToStringWriter.class)
    @XmlAttribute(name="DXSD")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double dxsd;
    /**
     * 规划用途
     */
    @JSONField(name = "GHYT")
    @XmlAttribute(name="GHYT")
    private String ghyt;
    /**
     * 用途名称
     */
    @JSONField(name = "YTMC")
    @XmlAttribute(name="YTMC")
    private String ytmc;
    /**
     * 批准用途
     */
    @JSONField(name = "PZYT")
    @XmlAttribute(name="PZYT")
    private String pzyt;
    /**
     * 设计用途
     */
    @JSONField(name = "SJYT")
    @XmlAttribute(name="SJYT")
    private String sjyt;
    /**
     * 房屋结构
     */
    @JSONField(name = "FWJG")
    @XmlAttribute(name="FWJG")
    private String fwjg;
    /**
     * 总套数
     */
    @JSONField(name = "ZTS",  serializeUsing = ToStringWriter.class)
    @XmlAttribute(name="ZTS")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer zts;
    /**
     * 档案号
     */
    @JSONField(name = "DAH")
    @XmlAttribute(name="DAH")
    private String dah;
    /**
     * 备注
     */
    @JSONField(name = "BZ")
    @XmlAttribute(name="BZ")
    private String bz;
    /**
     * 状态
     */
    @JSONField(name = "ZT")
    @XmlAttribute(name="ZT")
    private String zt;
    /**
     * 区县代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name="QXDM")
    private String qxdm;
    /**
     * id
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;
    /**
     * 数据入库时间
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
     * 报文id
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
