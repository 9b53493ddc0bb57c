package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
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

/**
 * KTT_GY_JZD
 * 界址点
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTT_GY_JZD")
public class KttGyJzd {

    /**
     * BSM
     */
    @XmlAttribute(name = "BSM")
    @XmlJavaTypeAdapter(XmlLongAdapter.class)
    @JSONField(name = "BSM", serializeUsing = ToStringWriter.class)
    private Long bsm;
    /**
     * ZDZHDM
     */
    @XmlAttribute(name = "ZDZHDM")
    @JSONField(name = "ZDZHDM")
    private String zdzhdm;
    /**
     * YSDM
     */
    @XmlAttribute(name = "YSDM")
    @JSONField(name = "YSDM")
    private String ysdm;
    /**
     * JZDH
     */
    @XmlAttribute(name = "JZDH")
    @JSONField(name = "JZDH")
    private String jzdh;
    /**
     * SXH
     */
    @XmlAttribute(name = "SXH")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    @JSONField(name = "SXH", serializeUsing = ToStringWriter.class)
    private Integer sxh;
    /**
     * JBLX
     */
    @XmlAttribute(name = "JBLX")
    @JSONField(name = "JBLX")
    private String jblx;
    /**
     * JZDLX
     */
    @XmlAttribute(name = "JZDLX")
    @JSONField(name = "JZDLX")
    private String jzdlx;
    /**
     * XZBZ
     */
    @XmlAttribute(name = "XZBZ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    @JSONField(name = "XZBZ", serializeUsing = ToStringWriter.class)
    private Double xzbz;
    /**
     * YZBZ
     */
    @XmlAttribute(name = "YZBZ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    @JSONField(name = "YZBZ", serializeUsing = ToStringWriter.class)
    private Double yzbz;
    /**
     * ZZBZ
     */
    @XmlAttribute(name = "ZZBZ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    @JSONField(name = "ZZBZ", serializeUsing = ToStringWriter.class)
    private Double zzbz;
    /**
     * ID
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String id;
    /**
     * SJRKSJ
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjrksj;
    /**
     * SJGXSJ
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjgxsj;
    /**
     * QXDM
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String qxdm;
    /**
     * BWID
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String bwid;

}
