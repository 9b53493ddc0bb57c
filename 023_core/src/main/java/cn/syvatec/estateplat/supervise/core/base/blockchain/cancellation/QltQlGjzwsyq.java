package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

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
 * @description: 构（建）筑物所有权
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLT_QL_GJZWSYQ")
public class QltQlGjzwsyq {

    /**要素代码*/
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    /**不动产单元号*/
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    /**业务号*/
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;

    /**上手业务号*/
    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;

    /**权利类型*/
    @JSONField(name = "QLLX")
    @XmlAttribute(name = "QLLX")
    private String qllx;

    /**登记类型*/
    @JSONField(name = "DJLX")
    @XmlAttribute(name = "DJLX")
    private String djlx;

    /**登记原因*/
    @JSONField(name = "DJYY")
    @XmlAttribute(name = "DJYY")
    private String djyy;

    /**坐落*/
    @JSONField(name = "ZL")
    @XmlAttribute(name = "ZL")
    private String zl;

    /**土地和海域使用权人*/
    @JSONField(name = "TDHYSYQR")
    @XmlAttribute(name = "TDHYSYQR")
    private String tdhysyqr;

    /**土地海域使用面积*/
    @JSONField(name = "TDHYSYMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "TDHYSYMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double tdhysymj;

    /**土地和海域使用起始时间*/
    @JSONField(name = "TDHYSYQSSJ")
    @XmlAttribute(name = "TDHYSYQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date tdhysyqssj;

    /**土地和海域使用结束时间*/
    @JSONField(name = "TDHYSYJSSJ")
    @XmlAttribute(name = "TDHYSYJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date tdhysyjssj;

    /**土地和海域使用期限*/
    @JSONField(name = "TDHYSYQX")
    @XmlAttribute(name = "TDHYSYQX")
    private String tdhysyqx;

    /**构（建）筑物类型*/
    @JSONField(name = "GJZWLX")
    @XmlAttribute(name = "GJZWLX")
    private String gjzwlx;

    /**构（建）筑物规划用途*/
    @JSONField(name = "GJZWGHYT")
    @XmlAttribute(name = "GJZWGHYT")
    private String gjzwghyt;

    /**构（建）筑物面积*/
    @JSONField(name = "GJZWMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "GJZWMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double gjzwmj;

    /**竣工时间*/
    @JSONField(name = "JGSJ")
    @XmlAttribute(name = "JGSJ")
    private String jgsj;

    /**不动产权证号*/
    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;

    /**区县代码*/
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**登记机构*/
    @JSONField(name = "DJJG")
    @XmlAttribute(name = "DJJG")
    private String djjg;

    /**登簿人*/
    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr;

    /**登记时间*/
    @JSONField(name = "DJSJ")
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;

    /**附记*/
    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;

    /**构（建）筑物平面图*/
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String gjzwpmt;

    /**权属状态*/
    @JSONField(name = "QSZT")
    @XmlAttribute(name = "QSZT")
    private String qszt;

    /**id*/
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String id;

    /**数据入库时间*/
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjrksj;

    /**数据更新时间*/
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjgxsj;

    /**核查状态*/
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String hczt;

    /**不动产类型*/
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Integer bdclx;

    /**宗地代码*/
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String zddm;

    /**报文ID*/
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String bwid;

}
