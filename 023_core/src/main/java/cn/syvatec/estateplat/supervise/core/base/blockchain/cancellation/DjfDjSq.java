/*
 * Holds one record that is marshalled to and from XML as a single DJF_DJ_SQ root element and to
 * and from JSON through fastjson2, using the same upper-case key for both formats. Every mapped
 * field is a flat string attribute, except the application time, which is a Date converted by
 * XmlDateAdapter for XML. Four trailing fields are kept out of both formats, so they are never
 * read from or written to a payload and must be set by the code that stores the record.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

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

@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DJF_DJ_SQ")
public class DjfDjSq {

    /** 业务号 **/
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;

    /** 要素代码 **/
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    /** 权利人名称 **/
    @JSONField(name = "QLRMC")
    @XmlAttribute(name = "QLRMC")
    private String qlrmc;

    /** 权利人证件种类 **/
    @JSONField(name = "QLRZJZL")
    @XmlAttribute(name = "QLRZJZL")
    private String qlrzjzl;

    /** 权利人证件号 **/
    @JSONField(name = "QLRZJH")
    @XmlAttribute(name = "QLRZJH")
    private String qlrzjh;

    /** 权利人通信地址 **/
    @JSONField(name = "QLRTXDZ")
    @XmlAttribute(name = "QLRTXDZ")
    private String qlrtxdz;

    /** 权利人邮编 **/
    @JSONField(name = "QLRYB")
    @XmlAttribute(name = "QLRYB")
    private String qlryb;

    /** 权利人法人名称 **/
    @JSONField(name = "QLRFRMC")
    @XmlAttribute(name = "QLRFRMC")
    private String qlrfrmc;

    /** 权利人法人电话 **/
    @JSONField(name = "QLRFRDH")
    @XmlAttribute(name = "QLRFRDH")
    private String qlrfrdh;

    /** 权利人代理人名称 **/
    @JSONField(name = "QLRDLRMC")
    @XmlAttribute(name = "QLRDLRMC")
    private String qlrdlrmc;

    /** 权利人代理人电话 **/
    @JSONField(name = "QLRDLRDH")
    @XmlAttribute(name = "QLRDLRDH")
    private String qlrdlrdh;

    /** 权利人代理机构 **/
    @JSONField(name = "QLRDLJG")
    @XmlAttribute(name = "QLRDLJG")
    private String qlrdljg;

    /** 义务人名称 **/
    @JSONField(name = "YWRMC")
    @XmlAttribute(name = "YWRMC")
    private String ywrmc;

    /** 义务人证件种类 **/
    @JSONField(name = "YWRZJZL")
    @XmlAttribute(name = "YWRZJZL")
    private String ywrzjzl;

    /** 义务人证件号 **/
    @JSONField(name = "YWRZJH")
    @XmlAttribute(name = "YWRZJH")
    private String ywrzjh;

    /** 义务人通信地址 **/
    @JSONField(name = "YWRTXDZ")
    @XmlAttribute(name = "YWRTXDZ")
    private String ywrtxdz;

    /** 义务人邮编 **/
    @JSONField(name = "YWRYB")
    @XmlAttribute(name = "YWRYB")
    private String ywryb;

    /** 义务人法人名称 **/
    @JSONField(name = "YWRFRMC")
    @XmlAttribute(name = "YWRFRMC")
    private String ywrfrmc;

    /** 义务人法人电话 **/
    @JSONField(name = "YWRFRDH")
    @XmlAttribute(name = "YWRFRDH")
    private String ywrfrdh;

    /** 义务人代理人名称 **/
    @JSONField(name = "YWRDLRMC")
    @XmlAttribute(name = "YWRDLRMC")
    private String ywrdlrmc;

    /** 义务人代理人电话 **/
    @JSONField(name = "YWRDLRDH")
    @XmlAttribute(name = "YWRDLRDH")
    private String ywrdlrdh;

    /** 义务人代理机构 **/
    @JSONField(name = "YWRDLJG")
    @XmlAttribute(name = "YWRDLJG")
    private String ywrdljg;

    /** 申请登记时间 **/
    @JSONField(name = "SQSJ")
    @XmlAttribute(name = "SQSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date sqsj;

    /** 备注 **/
    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;


    /** 行政区代码 **/
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;


    /** 业务Id **/
    @XmlTransient
    @JSONField(serialize = false,deserialize = false)
    private String id;

    /** 推送数据入库时间 **/
    @XmlTransient
    @JSONField(serialize = false,deserialize = false)
    private Date sjrksj;

    /** 推送数据更新时间 **/
    @XmlTransient
    @JSONField(serialize = false,deserialize = false)
    private Date sjgxsj;

    /** 报文Id **/
    @XmlTransient
    @JSONField(serialize = false,deserialize = false)
    private String bwid;

}
