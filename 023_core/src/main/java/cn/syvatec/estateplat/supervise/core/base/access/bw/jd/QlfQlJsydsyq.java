/*
 * Holds one record as a flat Lombok bean. JAXB, with field access, writes each annotated field as
 * an attribute of a QLF_QL_JSYDSYQ element, and fastjson2 maps the same fields to upper-case JSON
 * keys. The last six fields are excluded from both formats and exist only on the Java object.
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

@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_JSYDSYQ")
public class QlfQlJsydsyq {
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    @JSONField(name = "ZDDM")
    @XmlAttribute(name = "ZDDM")
    private String zddm;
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
    /**
     * 使用权面积
     */
    @JSONField(name = "SYQMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SYQMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double syqmj;
    /**
     * 使用权起始时间
     */
    @JSONField(name = "SYQQSSJ")
    @XmlAttribute(name = "SYQQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date syqqssj;
    /**
     * 使用权结束时间
     */
    @JSONField(name = "SYQJSSJ")
    @XmlAttribute(name = "SYQJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date syqjssj;
    /**
     * 土地使用期限
     */
    @JSONField(name = "TDSYQX")
    @XmlAttribute(name = "TDSYQX")
    private String tdsyqx;
    /**
     * 取得价格
     */
    @JSONField(name = "QDJG", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "QDJG")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double qdjg;
    /**
     * 金额单位
     */
    @JSONField(name = "JEDW")
    @XmlAttribute(name = "JEDW")
    private String jedw;
    /**
     * The amount fields above use ToStringWriter for JSON, while dates keep fastjson2's own
     * rendering, so one date can be written differently in JSON and XML.
     */
    @JSONField(name = "YT")
    @XmlAttribute(name = "YT")
    private String yt;
    /**
     * 不动产权证号
     */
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
    /**
     * 登记时间
     */
    @JSONField(name = "DJSJ")
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;
    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;
    /**
     * 权属状态
     */
    @JSONField(name = "QSZT")
    @XmlAttribute(name = "QSZT")
    private String qszt;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;
    /**
     * bdclx is a boxed Integer, so it can be null and must be checked before unboxing.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Integer bdclx;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String hczt;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
