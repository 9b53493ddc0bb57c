package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlIntegerAdapter;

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
 * @Description  房地产权项目
 **/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_FW_FDCQ_DZ_XM")
@Data
public class QlfFwFdcqDzXm {

    /**
     * 不动产单元号
     */
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;
    /**
     * 业务号
     */
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;

    /**
     * 所属项目业务号
     */
    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;

    /**
     * 幢号
     */
    @JSONField(name = "ZH")
    @XmlAttribute(name = "ZH")
    private String zh;

    /**
     * 项目简称
     */
    @JSONField(name = "XMJC")
    @XmlAttribute(name = "XMJC")
    private String xmjc;

    /**
     * 项目名称
     */
    @JSONField(name = "XMMC")
    @XmlAttribute(name = "XMMC")
    private String xmmc;

    /**
     * 栋数量
     */
    @JSONField(name = "ZCS")
    @XmlAttribute(name = "ZCS")
    private String zcs;

    /**
     * 规划用途
     */
    @JSONField(name = "GHYT")
    @XmlAttribute(name = "GHYT")
    private String ghyt;

    /**
     * 用途名称
     */
    @JSONField(name = "YTMC")
    @XmlAttribute(name = "YTMC")
    private String ytmc;

    /**
     * 批准用途
     */
    @JSONField(name = "PZYT")
    @XmlAttribute(name = "PZYT")
    private String pzyt;

    /**
     * 实际用途
     */
    @JSONField(name = "SJYT")
    @XmlAttribute(name = "SJYT")
    private String sjyt;

    /**
     * 房屋结构
     */
    @JSONField(name = "FWJG")
    @XmlAttribute(name = "FWJG")
    private String fwjg;

    /**
     * 建筑面积
     */
    @JSONField(name = "JZMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "JZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double jzmj;

    /**
     * 竣工时间
     */
    @JSONField(name = "JGSJ")
    @XmlAttribute(name = "JGSJ")
    private String jgsj;

    /**
     * 总套数(只跟房产项目数据相关)
     */
    @JSONField(name = "ZTS", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZTS")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer zts;

    /**
     * 区县代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * 项目与幢关系表的主键
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String id;

    /**
     * 数据入库时间
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjrksj;

    /**
     * 数据更新时间
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjgxsj;

    /**
     * 回传状态
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String hczt;

    /**
     * 不动产权利主键
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String qlid;

    /**
     * 不动产类型
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Integer bdclx;

    /**
     * 不动产单元主键
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String bwid;

}
