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
 * 构(建)筑物所有权
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLT_QL_GJZWSYQ")
public class QltQlGjzwsyq {

    /**
     * Each field maps to one attribute of QLT_QL_GJZWSYQ in XML and to the key of the same name in
     * JSON, so a rename must change both annotations together or the two formats drift apart.
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;

    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;

    @JSONField(name = "QLLX")
    @XmlAttribute(name = "QLLX")
    private String qllx;

    @JSONField(name = "DJLX")
    @XmlAttribute(name = "DJLX")
    private String djlx;

    @JSONField(name = "DJYY")
    @XmlAttribute(name = "DJYY")
    private String djyy;

    @JSONField(name = "ZL")
    @XmlAttribute(name = "ZL")
    private String zl;

    @JSONField(name = "TDHYSYQR")
    @XmlAttribute(name = "TDHYSYQR")
    private String tdhysyqr;

    /**
     * Area is written to JSON through ToStringWriter and to XML through XmlDoubleAdapter, so both
     * formats go through those two classes rather than default number output; change them as a
     * pair.
     */
    @JSONField(name = "TDHYSYMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "TDHYSYMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double tdhysymj;

    /**
     * Dates pass through XmlDateAdapter in XML but carry no JSONField format, so the XML and JSON
     * text of the same date can differ.
     */
    @JSONField(name = "TDHYSYQSSJ")
    @XmlAttribute(name = "TDHYSYQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date tdhysyqssj;

    @JSONField(name = "TDHYSYJSSJ")
    @XmlAttribute(name = "TDHYSYJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date tdhysyjssj;

    @JSONField(name = "TDHYSYQX")
    @XmlAttribute(name = "TDHYSYQX")
    private String tdhysyqx;

    @JSONField(name = "GJZWLX")
    @XmlAttribute(name = "GJZWLX")
    private String gjzwlx;

    @JSONField(name = "GJZWGHYT")
    @XmlAttribute(name = "GJZWGHYT")
    private String gjzwghyt;

    @JSONField(name = "GJZWMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "GJZWMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double gjzwmj;

    /**
     * JGSJ is kept as a String, unlike the Date fields, so it passes through without date parsing.
     */
    @JSONField(name = "JGSJ")
    @XmlAttribute(name = "JGSJ")
    private String jgsj;

    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;

    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    @JSONField(name = "DJJG")
    @XmlAttribute(name = "DJJG")
    private String djjg;

    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr;

    @JSONField(name = "DJSJ")
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;

    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;

    /**
     * Marked transient for both JAXB and fastjson, so this value never appears in either payload
     * and is never filled from one.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String gjzwpmt;

    @JSONField(name = "QSZT")
    @XmlAttribute(name = "QSZT")
    private String qszt;

    /**
     * From here on, each field is excluded from both XML and JSON; they are read and written only
     * inside the program.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String hczt;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Integer bdclx;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String zddm;


    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

}
