/*
 * Holds one seizure registration record (查封登记) and maps it both to XML attributes of a QLF_QL_CFDJ
 * root element through JAXB and to JSON keys through fastjson2, with the same upper-case code used
 * as the attribute and key name for each exchanged field. The three Date fields written to XML,
 * the start time, end time and release registration time, plus djsj, go through XmlDateAdapter for
 * their text form. JSON dates carry no format on their annotations, so fastjson2's default date
 * handling applies to them. The bookkeeping fields at the end are excluded from both formats and
 * only carry state inside the program.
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

/**
 * Lombok generates the getters, setters, equals, hashCode and toString, and the excluded
 * bookkeeping fields count in equals and hashCode too. So two records with the same exchanged
 * values but different ids are not equal. With FIELD access, JAXB reads and writes the fields
 * directly instead of the generated accessors. Because every exchanged field is an XmlAttribute,
 * the element has no child elements.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_CFDJ")
public class QlfQlCfdj {

    /**
     * 要素代码
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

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
     * 上手业务号
     */
    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;

    /**
     * 查封机关
     */
    @JSONField(name = "CFJG")
    @XmlAttribute(name = "CFJG")
    private String cfjg;

    /**
     * 查封类型
     */
    @JSONField(name = "CFLX")
    @XmlAttribute(name = "CFLX")
    private String cflx;

    /**
     * 查封文件
     */
    @JSONField(name = "CFWJ")
    @XmlAttribute(name = "CFWJ")
    private String cfwj;

    /**
     * 查封文号
     */
    @JSONField(name = "CFWH")
    @XmlAttribute(name = "CFWH")
    private String cfwh;

    /**
     * 查封起始时间
     */
    @JSONField(name = "CFQSSJ")
    @XmlAttribute(name = "CFQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date cfqssj;

    /**
     * 查封结束时间
     */
    @JSONField(name = "CFJSSJ")
    @XmlAttribute(name = "CFJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date cfjssj;

    /**
     * 查封期限
     */
    @JSONField(name = "CFQX")
    @XmlAttribute(name = "CFQX")
    private String cfqx;

    /**
     * 查封范围
     */
    @JSONField(name = "CFFW")
    @XmlAttribute(name = "CFFW")
    private String cffw;

    /**
     * 区县代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * 登记机构
     */
    @JSONField(name = "DJJG")
    @XmlAttribute(name = "DJJG")
    private String djjg;

    /**
     * 登簿人
     */
    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr;

    /**
     * 登记时间
     */
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    @JSONField(name = "DJSJ")
    private Date djsj;

    /**
     * 注销解封业务号
     */
    @JSONField(name = "JFYWH")
    @XmlAttribute(name = "JFYWH")
    private String jfywh;

    /**
     * 解封机构
     */
    @JSONField(name = "JFJG")
    @XmlAttribute(name = "JFJG")
    private String jfjg;

    /**
     * 解封文件
     */
    @JSONField(name = "JFWJ")
    @XmlAttribute(name = "JFWJ")
    private String jfwj;

    /**
     * 解封文号
     */
    @JSONField(name = "JFWH")
    @XmlAttribute(name = "JFWH")
    private String jfwh;

    /**
     * 解封登簿人
     */
    @JSONField(name = "JFDBR")
    @XmlAttribute(name = "JFDBR")
    private String jfdbr;

    /**
     * 解封登记时间
     */
    @JSONField(name = "JFDJSJ")
    @XmlAttribute(name = "JFDJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date jfdjsj;

    /**
     * 附记
     */
    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;

    /**
     * 权属状态
     */
    @JSONField(name = "QSZT")
    @XmlAttribute(name = "QSZT")
    private String qszt;

    /**
     * 数据上传主键id
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String id;

    /**
     * 数据来源入库时间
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
     * 核查状态
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String hczt;

    /**
     * 宗地代码
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String zddm;

    /**
     * 不动产类型
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Integer bdclx;

    /**
     * 权利类型
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String qllx;

    /**
     * Like id, sjrksj, sjgxsj, hczt, zddm, bdclx and qllx above, this field is skipped by JAXB and
     * by fastjson2 on both write and read. An object parsed from XML or JSON therefore has it null
     * until code sets it, and setting it never changes the produced XML or JSON.
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String bwid;

}
