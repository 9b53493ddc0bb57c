/*
 * Holds one record exchanged as XML, under root element QLF_QL_TDCBJYQFJ, and as JSON through
 * fastjson2, with each business field mapped to an XML attribute and a JSON key of one uppercase
 * name. The two areas and the count pass through XmlDoubleAdapter or XmlIntegerAdapter in XML and
 * through ToStringWriter in JSON. Lombok generates the accessors, equals, hashCode and toString.
 * Fields after the marker comment appear in neither format.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlIntegerAdapter;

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
 * FIELD access makes JAXB bind the fields and not the Lombok getters, so the mapping and exclusion
 * annotations must stay on the fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_TDCBJYQFJ")
@Data
public class QlfQlTdcbjyqfj {
    /**
     * 合同代码
     */
    @JSONField(name = "HTDM")
    @XmlAttribute(name = "HTDM")
    private String htdm;
    /**
     * 原承包合同面积
     */
    @JSONField(name = "YCBHTMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YCBHTMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ycbhtmj;
    /**
     * 承包地块证实面积
     */
    @JSONField(name = "CBDQQHTZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "CBDQQHTZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double cbdqqhtzmj;
    /**
     * 承包地块证实宗数
     */
    @JSONField(name = "CBDQQDKZS", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "CBDQQDKZS")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer cbdqqdkzs;
    /**
     * 承包地不动产单元号
     */
    @JSONField(name = "CBDBDCDYDM")
    @XmlAttribute(name = "CBDBDCDYDM")
    private String cbdbdcdyh;

    /*系统配置字段*/
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String id;
    /**
     * Neither format writes or reads it, so it comes back null after a round trip.
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjrksj;
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjgxsj;
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String hczt;
    /**
     * Like the other system fields, only code can set it, because parsing XML or JSON never fills
     * it.
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String bwid;
}
