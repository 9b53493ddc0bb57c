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
 * KTT_GY_JZX
 * 界址线
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTT_GY_JZX")
public class KttGyJzx {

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
     * JZXCD
     */
    @XmlAttribute(name = "JZXCD")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    @JSONField(name = "JZXCD", serializeUsing = ToStringWriter.class)
    private Double jzxcd;
    /**
     * JZXLB
     */
    @XmlAttribute(name = "JZXLB")
    @JSONField(name = "JZXLB")
    private String jzxlb;
    /**
     * JZXWZ
     */
    @XmlAttribute(name = "JZXWZ")
    @JSONField(name = "JZXWZ")
    private String jzxwz;
    /**
     * JXXZ
     */
    @XmlAttribute(name = "JXXZ")
    @JSONField(name = "JXXZ")
    private String jxxz;
    /**
     * QSJXXYSBH
     */
    @XmlAttribute(name = "QSJXXYSBH")
    @JSONField(name = "QSJXXYSBH")
    private String qsjxxysbh;
    /**
     * QSJXXYS
     */
    @XmlAttribute(name = "QSJXXYS")
    @JSONField(name = "QSJXXYS")
    private String qsjxxys;
    /**
     * QSZYYYSBH
     */
    @XmlAttribute(name = "QSZYYYSBH")
    @JSONField(name = "QSZYYYSBH")
    private String qszyyysbh;
    /**
     * QSZYYYS
     */
    @XmlAttribute(name = "QSZYYYS")
    @JSONField(name = "QSZYYYS")
    private String qszyyys;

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
