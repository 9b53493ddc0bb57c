package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlIntegerAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import lombok.Data;

/**
 * 权利人
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ZTT_GY_QLR")
public class ZttGyQlr {

    // 项目id (010_currency's exchange): local bookkeeping, not exchanged
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String proid;

    @JSONField(name = "SXH", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SXH")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer sxh;

    @JSONField(name = "QLRMC")
    @XmlAttribute(name = "QLRMC")
    private String qlrmc;

    @JSONField(name = "ZJZL")
    @XmlAttribute(name = "ZJZL")
    private String zjzl;

    @JSONField(name = "ZJH")
    @XmlAttribute(name = "ZJH")
    private String zjh;

    @JSONField(name = "DH")
    @XmlAttribute(name = "DH")
    private String dh;

    // 角色 (010_currency's exchange: holder or agent of the right, seizure or mortgage)
    @JSONField(name = "JS")
    @XmlAttribute(name = "JS")
    private String js;

    // 权利人id (010_currency's exchange: its holder of the register, bdc_qlr): local bookkeeping, not exchanged
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String qlrid;

    // The members 010_currency's national access source of the holders (NationalAccessDataQlrImpl) sets: the business,
    // the unit, the region, the shares, the holder's certificate and whether the holder holds it
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;

    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    @JSONField(name = "GYFS")
    @XmlAttribute(name = "GYFS")
    private String gyfs;

    @JSONField(name = "GYQK")
    @XmlAttribute(name = "GYQK")
    private String gyqk;

    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;

    @JSONField(name = "BDCQZHJC")
    @XmlAttribute(name = "BDCQZHJC")
    private String bdcqzhjc;

    @JSONField(name = "QZYSXLH")
    @XmlAttribute(name = "QZYSXLH")
    private String qzysxlh;

    @JSONField(name = "SFCZR")
    @XmlAttribute(name = "SFCZR")
    private String sfczr;
}
