package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;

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
 * 宗地变化情况
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTF_ZDBHQK")
@Data
public class KtfZdbhqk {

    /**
     * 类别：xml 字符串
     * 宗地代码
     */
    @JSONField(name = "ZDDM")
    @XmlAttribute(name = "ZDDM")
    private String zddm;

    /**
     * 类别：xml 字符串
     * 变化原因
     */
    @JSONField(name = "BHYY")
    @XmlAttribute(name = "BHYY")
    private String bhyy;

    /**
     * 类别：xml 字符串
     * 变化内容
     */
    @JSONField(name = "BHNR")
    @XmlAttribute(name = "BHNR")
    private String bhnr;

    /**
     * 类别：xml 时间
     * 登记时间
     */
    @JSONField(name = "DJSJ")
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;

    /**
     * 类别：xml 字符串
     * 登簿人
     */
    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr;

    /**
     * 类别：xml 字符串
     * 附记
     */
    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;

    /**
     * 字符串
     * 区县代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * 类别：xml 字符串
     * 原宗地代码
     */
    @JSONField(name = "BHQZDDM")
    @XmlAttribute(name = "BHQZDDM")
    private String bhqzddm;

    /**
     * 类别：xml 字符串
     * 所属业务号
     */
    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;

    /**
     * 主键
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
     * 更新时间
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;

    /**
     * 业务号
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String ywh;

    /**
     * 报文ID
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

}
