package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;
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

/**
 * 登记收费【DJF_DJ_SF】
 */
@Data
@XmlRootElement(name = "DJF_DJ_SF")
@XmlAccessorType(XmlAccessType.FIELD)
public class DjfDjSf {
    /**
     * 业务号
     */
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;

    /**
     * 要素代码
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    /**
     * 缴费人员
     */
    @JSONField(name = "JFRY")
    @XmlAttribute(name = "JFRY")
    private String jfry;

    /**
     * 缴费日期
     */
    @JSONField(name = "JFRQ")
    @XmlAttribute(name = "JFRQ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date jfrq;

    /**
     * 收费科目名称
     */
    @JSONField(name = "SFKMMC")
    @XmlAttribute(name = "SFKMMC")
    private String sfkmmc;

    /**
     * 是否额外收费
     */
    @JSONField(name = "SFEWSF")
    @XmlAttribute(name = "SFEWSF")
    private String sfewsf;

    /**
     * 收费基数
     */
    @JSONField(name = "SFJS", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SFJS")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double sfjs;

    /**
     * 收费类型
     */
    @JSONField(name = "SFLX")
    @XmlAttribute(name = "SFLX")
    private String sflx;

    /**
     * 应收金额
     */
    @JSONField(name = "YSJE", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YSJE")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ysje;

    /**
     * 折扣后应收金额
     */
    @JSONField(name = "ZKHYSJE", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZKHYSJE")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double zkhysje;

    /**
     * 收费人员
     */
    @JSONField(name = "SFRY")
    @XmlAttribute(name = "SFRY")
    private String sfry;

    /**
     * 收费日期
     */
    @JSONField(name = "SFRQ")
    @XmlAttribute(name = "SFRQ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date sfrq;

    /**
     * 付费方
     */
    @JSONField(name = "FFF")
    @XmlAttribute(name = "FFF")
    private String fff;

    /**
     * 实际付费人
     */
    @JSONField(name = "SJFFR")
    @XmlAttribute(name = "SJFFR")
    private String sjffr;

    /**
     * 实收金额
     */
    @JSONField(name = "SSJE", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SSJE")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ssje;

    /**
     * 收费单位
     */
    @JSONField(name = "SFDW")
    @XmlAttribute(name = "SFDW")
    private String sfdw;

    /**
     * 区县代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * 备注
     */
    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;

    /**
     * 主键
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
     * 报文ID
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
