/*
 * Holds one forest-right record (林权, per its own comment) that is read from and written to both
 * XML, as the root element QLT_QL_LQ, and JSON. Because access is set to FIELD, JAXB binds the
 * private fields directly, and each exported field becomes an attribute on that single element
 * rather than a child element. The same upper-case name serves as its fastjson2 key, so both
 * formats carry identical names. The one Double and one Integer exported field pass through
 * XmlDoubleAdapter or XmlIntegerAdapter in XML and ToStringWriter in JSON. The three exported Date
 * fields go through XmlDateAdapter in XML only, and every other exported field is a plain String.
 * The trailing block of fields is marked @XmlTransient and excluded from fastjson2 in both
 * directions, so those values live only inside the program, while Lombok's @Data generates
 * accessors, equals, hashCode and toString over all fields.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlIntegerAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 林权
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLT_QL_LQ")
@Data
public class QltQlLq {
    /** 要素代码 **/
    @JSONField(name="YSDM")
    @XmlAttribute(name="YSDM")
    private String ysdm;
    /** 不动产单元号 **/
    @JSONField(name="BDCDYH")
    @XmlAttribute(name="BDCDYH")
    private String bdcdyh;
    /** 业务号 **/
    @JSONField(name="YWH")
    @XmlAttribute(name="YWH")
    private String ywh;
    /** 上手业务号 **/
    @JSONField(name="SSYWH")
    @XmlAttribute(name="SSYWH")
    private String ssywh;
    /** 权利类型 **/
    @JSONField(name="QLLX")
    @XmlAttribute(name="QLLX")
    private String qllx;
    /** 登记类型 **/
    @JSONField(name="DJLX")
    @XmlAttribute(name="DJLX")
    private String djlx;
    /** 登记原因 **/
    @JSONField(name="DJYY")
    @XmlAttribute(name="DJYY")
    private String djyy;
    /** 发包方 **/
    @JSONField(name="FBF")
    @XmlAttribute(name="FBF")
    private String fbf;
    /** 发包方代码 **/
    @JSONField(name="FBFDM")
    @XmlAttribute(name="FBFDM")
    private String fbfdm;
    /** 使用权面积 **/
    @JSONField(name="SYQMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name="SYQMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double syqmj;
    /** 林地使用起始时间 **/
    @JSONField(name="LDSYQSSJ")
    @XmlAttribute(name="LDSYQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date ldsyqssj;
    /** 林地使用结束时间 **/
    @JSONField(name="LDSYJSSJ")
    @XmlAttribute(name="LDSYJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date ldsyjssj;
    /** 林地使用期限 **/
    @JSONField(name="LDSYQX")
    @XmlAttribute(name="LDSYQX")
    private String ldsyqx;
    /** 林地所有权性质 **/
    @JSONField(name="LDSYQXZ")
    @XmlAttribute(name="LDSYQXZ")
    private String ldsyqxz;
    /** 森林类别 **/
    @JSONField(name="SLLB")
    @XmlAttribute(name="SLLB")
    private String sllb;
    /** 森林、林木所有权人 **/
    @JSONField(name="SLLMSYQR1")
    @XmlAttribute(name="SLLMSYQR1")
    private String sllmsyqr1;
    /** 森林、林木使用权人 **/
    @JSONField(name="SLLMSYQR2")
    @XmlAttribute(name="SLLMSYQR2")
    private String sllmsyqr2;
    /** 主要树种 **/
    @JSONField(name="ZYSZ")
    @XmlAttribute(name="ZYSZ")
    private String zysz;
    /** 株数 **/
    @JSONField(name="ZS", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name="ZS")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer zs;
    /** 林种 **/
    @JSONField(name="LZ")
    @XmlAttribute(name="LZ")
    private String lz;
    /** 起源 **/
    @JSONField(name="QY")
    @XmlAttribute(name="QY")
    private String qy;
    /** 造林年度 **/
    @JSONField(name="ZLND")
    @XmlAttribute(name="ZLND")
    private String zlnd;
    /** 林班 **/
    @JSONField(name="LB")
    @XmlAttribute(name="LB")
    private String lb;
    /** 小班 **/
    @JSONField(name="XB")
    @XmlAttribute(name="XB")
    private String xb;
    /** 小地名 **/
    @JSONField(name="XDM")
    @XmlAttribute(name="XDM")
    private String xdm;
    /** 不动产权证号 **/
    @JSONField(name="BDCQZH")
    @XmlAttribute(name="BDCQZH")
    private String bdcqzh;
    /** 区县代码 **/
    @JSONField(name="QXDM")
    @XmlAttribute(name="QXDM")
    private String qxdm;
    /** 登记机构 **/
    @JSONField(name="DJJG")
    @XmlAttribute(name="DJJG")
    private String djjg;
    /** 登簿人 **/
    @JSONField(name="DBR")
    @XmlAttribute(name="DBR")
    private String dbr;
    /** 登记时间 **/
    @JSONField(name="DJSJ")
    @XmlAttribute(name="DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;
    /** 附记 **/
    @JSONField(name="FJ")
    @XmlAttribute(name="FJ")
    private String fj;
    /** 权属状态 **/
    @JSONField(name="QSZT")
    @XmlAttribute(name="QSZT")
    private String qszt;

    /** 标识 **/
    @JSONField(serialize=false, deserialize=false)
    @XmlTransient
    private String id;
    /** 数据入库时间 **/
    @JSONField(serialize=false, deserialize=false)
    @XmlTransient
    private Date sjrksj;
    /** 数据更新时间 **/
    @JSONField(serialize=false, deserialize=false)
    @XmlTransient
    private Date sjgxsj;
    /** 核查状态 **/
    @JSONField(serialize=false, deserialize=false)
    @XmlTransient
    private String hczt;
    /** 不动产类型 **/
    @JSONField(serialize=false, deserialize=false)
    @XmlTransient
    private Integer bdclx;
    /** 宗地代码 **/
    @JSONField(serialize=false, deserialize=false)
    @XmlTransient
    private String zddm;
    /** 合同代码 **/
    @JSONField(serialize=false, deserialize=false)
    @XmlTransient
    private String htdm;
    /** 权利性质 **/
    @JSONField(serialize=false, deserialize=false)
    @XmlTransient
    private String qlxz;
    /** 发包方负责人 **/
    @JSONField(serialize=false, deserialize=false)
    @XmlTransient
    private String fbffzr;
    /** 承包经营权取得方式 **/
    @JSONField(serialize=false, deserialize=false)
    @XmlTransient
    private String cbjyqqdfs;
    /** 取得方式 **/
    @JSONField(serialize=false, deserialize=false)
    @XmlTransient
    private String qdfs;
    /** 流转价格 **/
    @JSONField(serialize=false, deserialize=false)
    @XmlTransient
    private Double lzjg;
    /** 坐落 **/
    @JSONField(serialize=false, deserialize=false)
    @XmlTransient
    private String zl;
    /** 原权利类型 **/
    @JSONField(serialize=false, deserialize=false)
    @XmlTransient
    private String yqllx;
    /**
     * Like the fields just above it, this one is skipped by fastjson2 for both serializing and
     * deserializing, and by JAXB. A QLT_QL_LQ element or JSON object therefore never sets it and
     * never shows it, and it holds only what code assigns through the Lombok setter. To carry it
     * in an exchanged payload, both exclusions would have to be removed and an XmlAttribute and
     * JSONField name added, following the pattern of the exported fields. It still takes part in
     * the generated equals, hashCode and toString, so two records that differ only here compare
     * unequal.
     */
    @JSONField(serialize=false, deserialize=false)
    @XmlTransient
    private String bwid;
    
}
