/*
 * Holds one QLF_QL_CFDJ record for exchange as XML through JAXB and as JSON through fastjson2.
 * Each exchanged value is written as an attribute of the QLF_QL_CFDJ element, and the JSON key
 * matches the XML attribute name, so both formats use the same uppercase names. The four Date
 * fields pass through XmlDateAdapter for XML only; JSON dates use fastjson2's own handling. The
 * last block of fields is kept out of both formats. Lombok @Data generates the accessors, equals,
 * hashCode and toString over all fields, the excluded ones included.
 */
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_CFDJ")
@Data
public class QlfQlCfdj {
    //要素代码
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    //不动产单元号
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;
    //业务号
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;
    //上手业务号
    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;
    //查封机构
    @JSONField(name = "CFJG")
    @XmlAttribute(name = "CFJG")
    private String cfjg;
    //查封类型
    @JSONField(name = "CFLX")
    @XmlAttribute(name = "CFLX")
    private String cflx;
    //查封文件
    @JSONField(name = "CFWJ")
    @XmlAttribute(name = "CFWJ")
    private String cfwj;
    //查封文号
    @JSONField(name = "CFWH")
    @XmlAttribute(name = "CFWH")
    private String cfwh;
    //查封起始时间
    @JSONField(name = "CFQSSJ")
    @XmlAttribute(name = "CFQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date cfqssj;
    //查封结束时间
    @JSONField(name = "CFJSSJ")
    @XmlAttribute(name = "CFJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date cfjssj;
    //查封期限
    @JSONField(name = "CFQX")
    @XmlAttribute(name = "CFQX")
    private String cfqx;
    //查封范围
    @JSONField(name = "CFFW")
    @XmlAttribute(name = "CFFW")
    private String cffw;
    //区县代码
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;
    //登记机构
    @JSONField(name = "DJJG")
    @XmlAttribute(name = "DJJG")
    private String djjg;
    //登簿人
    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr;
    //登记时间
    @JSONField(name = "DJSJ")
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;
    //解封业务号
    @JSONField(name = "JFYWH")
    @XmlAttribute(name = "JFYWH")
    private String jfywh;

    // 上次业务号 (010_currency's exchange)
    @JSONField(name = "SCYWH")
    @XmlAttribute(name = "SCYWH")
    private String scywh;
    //解封机构
    @JSONField(name = "JFJG")
    @XmlAttribute(name = "JFJG")
    private String jfjg;
    //解封文件
    @JSONField(name = "JFWJ")
    @XmlAttribute(name = "JFWJ")
    private String jfwj;
    //解封文号
    @JSONField(name = "JFWH")
    @XmlAttribute(name = "JFWH")
    private String jfwh;
    //解封登簿人
    @JSONField(name = "JFDBR")
    @XmlAttribute(name = "JFDBR")
    private String jfdbr;
    //解封登记时间
    @JSONField(name = "JFDJSJ")
    @XmlAttribute(name = "JFDJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date jfdjsj;
    //附记
    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;
    //权属状态
    @JSONField(name = "QSZT")
    @XmlAttribute(name = "QSZT")
    private String qszt;
    /**
     * From this field to the end of the class, JAXB and fastjson2 both ignore each field, so none
     * of them is written out or read in. An object built by parsing XML or JSON holds null in all
     * of them until Java code sets them.
     */
    @JSONField(serialize=false,deserialize=false)
    @XmlTransient
    private String id;
    //数据入库时间
    @JSONField(serialize=false,deserialize=false)
    @XmlTransient
    private Date sjrksj;
    //数据更新时间
    @JSONField(serialize=false,deserialize=false)
    @XmlTransient
    private Date sjgxsj;
    //核查状态
    @JSONField(serialize=false,deserialize=false)
    @XmlTransient
    private String hczt;
    //宗地代码
    @JSONField(serialize=false,deserialize=false)
    @XmlTransient
    private String zddm;
    //不动产类型
    @JSONField(serialize=false,deserialize=false)
    @XmlTransient
    private Integer bdclx;
    //权利类型
    @JSONField(serialize=false,deserialize=false)
    @XmlTransient
    private String qllx;
    //报文id
    @JSONField(serialize=false,deserialize=false)
    @XmlTransient
    private String bwid;
    /**
     * Follows the same exclusion as bwid. It is the only excluded field with no label comment.
     */
    @JSONField(serialize=false,deserialize=false)
    @XmlTransient
    private String zxbwid;
}
