/*
 * Maps one record to the XML element QLF_QL_NYDSYQ and to a JSON object, with each exchanged field
 * written under the same uppercase name in both formats: an XML attribute and a JSON key. Lombok's
 * @Data supplies the getters, setters, equals, hashCode and toString. Double fields go through
 * XmlDoubleAdapter in XML and ToStringWriter in JSON, and Date fields go through XmlDateAdapter in
 * XML. The last seven fields, id through bwid, are marked XmlTransient and have JSON serialize and
 * deserialize turned off. They are never read from or written to either format, so they exist only
 * on the Java object.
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

/**
 * FIELD access makes JAXB bind the fields themselves. Under the default access, JAXB would also
 * bind the public getter and setter pairs that Lombok generates, which would duplicate the
 * annotated fields. Under FIELD, every non-static, non-transient field is bound, and one with no
 * annotation becomes a child element instead of an attribute. A new field therefore needs both a
 * JSONField and an XmlAttribute name to match the others. To keep it out of both formats, it needs
 * XmlTransient plus JSON serialize and deserialize turned off. JAXB writes no attribute for a
 * field whose value is null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_NYDSYQ")
@Data
public class QlfQlNydsyq {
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
     * 所属业务号
     */
    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;

    /**
     * 权利类型
     */
    @JSONField(name = "QLLX")
    @XmlAttribute(name = "QLLX")
    private String qllx;

    /**
     * 登记类型
     */
    @JSONField(name = "DJLX")
    @XmlAttribute(name = "DJLX")
    private String djlx;

    /**
     * 登记原因
     */
    @JSONField(name = "DJYY")
    @XmlAttribute(name = "DJYY")
    private String djyy;

    /**
     * 坐落
     */
    @JSONField(name = "ZL")
    @XmlAttribute(name = "ZL")
    private String zl;

    /** 发包方代码 */
    @JSONField(name = "FBFDM")
    @XmlAttribute(name = "FBFDM")
    private String fbfdm;

    /** 发包方名称 */
    @JSONField(name = "FBFMC")
    @XmlAttribute(name = "FBFMC")
    private String fbfmc;

    /**
     * 承包面积
     */
    @JSONField(name = "CBMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "CBMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double cbmj;

    /**
     * 承包起始时间
     */
    @JSONField(name = "CBQSSJ")
    @XmlAttribute(name = "CBQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date cbqssj;

    /**
     * 承包结束时间
     */
    @JSONField(name = "CBJSSJ")
    @XmlAttribute(name = "CBJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date cbjssj;

    /**
     * 承包期限
     */
    @JSONField(name = "CBQX")
    @XmlAttribute(name = "CBQX")
    private String cbqx;

    /** 承包合同编码 */
    @JSONField(name = "CBHTBM")
    @XmlAttribute(name = "CBHTBM")
    private String cbhtbm;
    /**
     * 土地所有权性质
     */
    @JSONField(name = "TDSYQXZ")
    @XmlAttribute(name = "TDSYQXZ")
    private String tdsyqxz;

    /**
     * 水域滩涂类型
     */
    @JSONField(name = "SYTTLX")
    @XmlAttribute(name = "SYTTLX")
    private String syttlx;

    /**
     * 养殖业方式
     */
    @JSONField(name = "YZYFS")
    @XmlAttribute(name = "YZYFS")
    private String yzyfs;

    /**
     * 草原质量
     */
    @JSONField(name = "CYZL")
    @XmlAttribute(name = "CYZL")
    private String cyzl;

    /**
     * 适宜载畜量
     */
    @JSONField(name = "SYZCL", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SYZCL")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double syzcl;

    /**
     * 用途
     */
    @JSONField(name = "YT")
    @XmlAttribute(name = "YT")
    private String yt;

    /**
     * 用地用海分类
     */
    @JSONField(name = "YDYHFL")
    @XmlAttribute(name = "YDYHFL")
    private String ydyhfl;

    /**
     * 土地承包合同
     */
    @JSONField(name = "TDCBHT")
    @XmlAttribute(name = "TDCBHT")
    private String tdcbht;

    /**
     * 不动产权证号
     */
    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;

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
    @JSONField(name = "DJSJ")
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;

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
     * 主键
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;
    /**
     * 数据入库时间
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;
    /**
     * 数据更新时间
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;
    /**
     * 核查状态
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String hczt;

    /**
     * 不动产类型
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Integer bdclx;

    /**
     * 宗地代码
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String zddm;
    /**
     * 报文ID
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
