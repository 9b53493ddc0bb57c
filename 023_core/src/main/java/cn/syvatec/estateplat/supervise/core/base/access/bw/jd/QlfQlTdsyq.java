/*
 * Holds one land ownership right record that is written to or read from XML as a single
 * QLF_QL_TDSYQ element, and to JSON under the same upper-case keys. Every mapped field becomes an
 * XML attribute, not a child element. The area and date fields pass through adapters on the XML
 * side, and the last six fields are kept out of both formats. Lombok supplies the accessors,
 * equality and toString, so callers fill the object through setters and pass it to a JAXB
 * marshaller or to fastjson2.
 */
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
import lombok.ToString;

/**
 * @Description: 土地所有权 xml
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_TDSYQ")
@ToString
public class QlfQlTdsyq {
    /**
     * Field access lets JAXB read these private fields directly instead of through the Lombok
     * getters. The XML attribute name and the JSON key are set in two separate annotations, so
     * renaming one leaves the other unchanged. When a String field like this is null, JAXB writes
     * no attribute at all.
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;                                 //要素代码

    @JSONField(name = "ZDDM")
    @XmlAttribute(name = "ZDDM")
    private String zddm;                                 //宗地代码

    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;                               //不动产单元号

    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;                                  //业务编号

    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;                                //所属业务编号

    @JSONField(name = "QLLX")
    @XmlAttribute(name = "QLLX")
    private String qllx;                                 //权利类型

    @JSONField(name = "DJLX")
    @XmlAttribute(name = "DJLX")
    private String djlx;                                 //登记类型

    @JSONField(name = "DJYY")
    @XmlAttribute(name = "DJYY")
    private String djyy;                                 //登记原因

    @JSONField(name = "MJDW")
    @XmlAttribute(name = "MJDW")
    private String mjdw;                                 //面积单位

    /**
     * Areas are Double objects, so a missing value stays null instead of becoming 0.0. The JSON
     * output goes through ToStringWriter and the XML output through XmlDoubleAdapter, so the two
     * text forms come from different code.
     */
    @JSONField(name = "NYDMJ", serializeUsing=ToStringWriter.class)
    @XmlAttribute(name = "NYDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double nydmj;                               //农用地面积

    @JSONField(name = "GDMJ", serializeUsing=ToStringWriter.class)
    @XmlAttribute(name = "GDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double gdmj;                               //耕地面积

    @JSONField(name = "LDMJ", serializeUsing=ToStringWriter.class)
    @XmlAttribute(name = "LDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ldmj;                               //林地面积

    @JSONField(name = "CDMJ", serializeUsing=ToStringWriter.class)
    @XmlAttribute(name = "CDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double cdmj;                               //草地面积

    @JSONField(name = "QTNYDMJ", serializeUsing=ToStringWriter.class)
    @XmlAttribute(name = "QTNYDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double qtnydmj;                           //其他农用地面积

    @JSONField(name = "JSYDMJ", serializeUsing=ToStringWriter.class)
    @XmlAttribute(name = "JSYDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double jsydmj;                             //建设用地面积

    @JSONField(name = "WLYDMJ", serializeUsing=ToStringWriter.class)
    @XmlAttribute(name = "WLYDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double wlydmj;                             //未利用地面积

    @JSONField(name = "YT")
    @XmlAttribute(name = "YT")
    private String yt;                                   //用途

    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;                               //不动产权证号

    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;                                 //区县代码

    @JSONField(name = "DJJG")
    @XmlAttribute(name = "DJJG")
    private String djjg;                                 //登记机构

    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr;                                  //登簿人

    /**
     * The registration time is the only exported date. Its XML text comes from XmlDateAdapter, but
     * the JSON annotation names no format, so fastjson2's own date handling decides the JSON form.
     */
    @JSONField(name = "DJSJ")
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;                               //登记时间

    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;                                   //附记

    @JSONField(name = "QSZT")
    @XmlAttribute(name = "QSZT")
    private String qszt;                                 //权属状态

    /**
     * These fields are internal bookkeeping. XmlTransient drops them from the XML, and
     * serialize/deserialize false stops fastjson2 from writing or reading them, so their values
     * come only from setters.
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String id;

    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjrksj;

    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjgxsj;

    /**
     * Declared as Integer rather than int, so it stays null when unset.
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Integer bdclx;

    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String hczt;

    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String bwid;

}
