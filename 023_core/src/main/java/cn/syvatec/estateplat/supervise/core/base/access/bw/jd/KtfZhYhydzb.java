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
 * 宗海用海用岛坐标
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTF_ZH_YHYDZB")
@Data
public class KtfZhYhydzb {

    /**
     * 类别：xml  字符串
     * 宗海代码
     */
    @JSONField(name = "ZHDM")
    @XmlAttribute(name = "ZHDM")
    private String zhdm;

    /**
     * 类别：xml  字符串
     * 目标识
     */
    @JSONField(name = "MBS")
    @XmlAttribute(name = "MBS")
    private String mbs;

    /**
     * 类别：xml  整数
     * 序号
     */
    @JSONField(name = "XH", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "XH")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer xh;

    /**
     * 类别：xml  数值
     * 北纬
     */
    @JSONField(name = "BW", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "BW")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double bw;

    /**
     * 类别：xml  数值
     * 东经
     */
    @JSONField(name = "DJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "DJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double dj;

    /**
     * 字符串 区县代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * id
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
     * 报文ID
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

}
