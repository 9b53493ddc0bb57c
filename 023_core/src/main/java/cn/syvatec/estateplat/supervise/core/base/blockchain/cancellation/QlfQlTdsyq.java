/*
 * Holds one land-ownership record as a plain data bean that is written out and read back as both
 * XML and JSON. Lombok's @Data generates the accessors, equals, hashCode and toString, so the
 * class itself has no logic. For XML, FIELD access makes JAXB bind the fields directly, and each
 * exported field becomes an attribute of a QLF_QL_TDSYQ element. For JSON, fastjson2 uses the
 * upper-case names given in each @JSONField. The area fields are written through ToStringWriter in
 * JSON and XmlDoubleAdapter in XML, and the registration time uses XmlDateAdapter. The fields at
 * the end are excluded from both formats.
 */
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
 * 土地所有权信息
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_TDSYQ")
@Data
public class QlfQlTdsyq {

    /**
     * 要素代码
     */
    @JSONField(
        name = "YSDM"

    )
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    /**
     * 宗地代码
     */
    @JSONField(
        name = "ZDDM"

    )
    @XmlAttribute(name = "ZDDM")
    private String zddm;

    /**
     * 不动产单元号
     */
    @JSONField(
        name = "BDCDYH"

    )
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    /**
     * 业务号
     */
    @JSONField(
        name = "YWH"

    )
    @XmlAttribute(name = "YWH")
    private String ywh;

    /**
     * 上手业务号
     */
    @JSONField(
        name = "SSYWH"

    )
    @XmlAttribute(name = "SSYWH")
    private String ssywh;

    /**
     * 权利类型
     */
    @JSONField(
        name = "QLLX"

    )
    @XmlAttribute(name = "QLLX")
    private String qllx;

    /**
     * 登记类型
     */
    @JSONField(
        name = "DJLX"

    )
    @XmlAttribute(name = "DJLX")
    private String djlx;

    /**
     * 登记原因
     */
    @JSONField(
        name = "DJYY"

    )
    @XmlAttribute(name = "DJYY")
    private String djyy;

    /**
     * 面积单位
     */
    @JSONField(
        name = "MJDW"

    )
    @XmlAttribute(name = "MJDW")
    private String mjdw;

    /**
     * 农用地面积
     */
    @JSONField(
        name = "NYDMJ",
        serializeUsing = ToStringWriter.class
    )
    @XmlAttribute(name = "NYDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double nydmj;

    /**
     * 耕地面积
     */
    @JSONField(
        name = "GDMJ",
        serializeUsing = ToStringWriter.class
    )
    @XmlAttribute(name = "GDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double gdmj;

    /**
     * 林地面积
     */
    @JSONField(
        name = "LDMJ",
        serializeUsing = ToStringWriter.class
    )
    @XmlAttribute(name = "LDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ldmj;

    /**
     * 草地面积
     */
    @JSONField(
        name = "CDMJ",
        serializeUsing = ToStringWriter.class
    )
    @XmlAttribute(name = "CDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double cdmj;

    /**
     * 其他农用地面积
     */
    @JSONField(
        name = "QTNYDMJ",
        serializeUsing = ToStringWriter.class
    )
    @XmlAttribute(name = "QTNYDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double qtnydmj;

    /**
     * 建设用地面积
     */
    @JSONField(
        name = "JSYDMJ",
        serializeUsing = ToStringWriter.class
    )
    @XmlAttribute(name = "JSYDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double jsydmj;

    /**
     * 未利用地面积
     */
    @JSONField(
        name = "WLYDMJ",
        serializeUsing = ToStringWriter.class
    )
    @XmlAttribute(name = "WLYDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double wlydmj;

    /**
     * 用途
     */
    @JSONField(
        name = "YT"

    )
    @XmlAttribute(name = "YT")
    private String yt;

    /**
     * 不动产权证号
     */
    @JSONField(
        name = "BDCQZH"

    )
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;

    /**
     * 区县代码
     */
    @JSONField(
        name = "QXDM"

    )
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * 登记机构
     */
    @JSONField(
        name = "DJJG"

    )
    @XmlAttribute(name = "DJJG")
    private String djjg;

    /**
     * 登簿人
     */
    @JSONField(
        name = "DBR"

    )
    @XmlAttribute(name = "DBR")
    private String dbr;

    /**
     * 登记时间
     */
    @JSONField(
        name = "DJSJ"

    )
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;

    /**
     * 附记
     */
    @JSONField(
        name = "FJ"

    )
    @XmlAttribute(name = "FJ")
    private String fj;

    /**
     * 权属状态
     */
    @JSONField(
        name = "QSZT"

    )
    @XmlAttribute(name = "QSZT")
    private String qszt;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;

    /**
     * This Date is excluded from XML, so XmlDateAdapter is never applied to it. Its value stays
     * exactly what the caller set.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;
    /**
     * Like the previous field, it has no adapter and no wire name. Renaming it affects only Java
     * callers.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;
    /**
     * Being an Integer wrapper, it stays null until set, so callers must not unbox it without a
     * check.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Integer bdclx;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String hczt;
    /**
     * Like the fields above it, a value set here is dropped whenever the record is serialized. It
     * will not survive a round trip through JSON or XML.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
