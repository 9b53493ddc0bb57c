/*
 * Holds one land contract management right appendix record as a Lombok data bean that fastjson and
 * JAXB map under the same uppercase names, each business field becoming an attribute of a
 * QLF_QL_TDCBJYQFJ element. The trailing fields are kept out of both formats.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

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
 * @Description: 土地承包经营权附件
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_TDCBJYQFJ")
@Data
public class QlfQlTdcbjyqfj {

    @JSONField(name = "HTDM")
    @XmlAttribute(name = "HTDM")
    private String htdm;// 合同代码

    /**
     * Areas and counts go through ToStringWriter for JSON and an XML adapter, so their text form
     * comes from those classes rather than default number formatting.
     */
    @JSONField(name = "YCBHTMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YCBHTMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ycbhtmj;// 原承包合同面积

    @JSONField(name = "CBDQQHTZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "CBDQQHTZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double cbdqqhtzmj;// 承包地权属合同总面积

    /**
     * The count uses the Integer adapter, not the Double one used for the areas.
     */
    @JSONField(name = "CBDQQDKZS", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "CBDQQDKZS")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer cbdqqdkzs;// 承包地权属地块总数

    @JSONField(name = "CBDBDCDYDM")
    @XmlAttribute(name = "CBDBDCDYDM")
    private String cbdbdcdydm;// 承包地不动产单元代码

    /**
     * Fields from here down are skipped by both fastjson and JAXB. They never appear in a written
     * message and stay unset after parsing one, so code must fill them separately.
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
    private String bwid;
}
