/*
 * Holds one building record that JAXB maps to the attributes of a KTT_FW_LJZ root element and
 * fastjson2 maps to JSON keys, with the same upper-case names in both formats. Lombok generates
 * the accessors that callers use to fill it. Area and date values go through custom converters,
 * and four bookkeeping fields are kept out of both formats.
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
 * XmlAccessType.FIELD makes JAXB bind the private fields directly, so the annotations on each
 * field apply even though the getters and setters come from Lombok.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="KTT_FW_LJZ")
public class KttFwLjz {
    /**
     * Each field uses the same name in JSONField and XmlAttribute, so JSON keys and XML attributes
     * match; renaming one without the other makes the two formats diverge.
     */
    @JSONField(name="LJZH")
    @XmlAttribute(name="LJZH")
    private String ljzh;    //逻辑幢号
    @JSONField(name="ZRZBSM")
    @XmlAttribute(name="ZRZBSM")
    private String zrzbsm;  //自然幢编码
    @JSONField(name="ZRZH")
    @XmlAttribute(name="ZRZH")
    private String zrzh;
    @JSONField(name="YSDM")
    @XmlAttribute(name="YSDM")
    private String ysdm;
    @JSONField(name="MPH")
    @XmlAttribute(name="MPH")
    private String mph;
    /**
     * Areas are Double objects, so null means no value. ToStringWriter sets their JSON text and
     * XmlDoubleAdapter sets their XML text, rather than the default number output.
     */
    @JSONField(name="YCJZMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name="YCJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ycjzmj;    //建筑面积
    @JSONField(name="YCDXMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name="YCDXMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ycdxmj;    //地下建筑面积
    @JSONField(name="YCQTMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name="YCQTMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ycqtmj;    //其它建筑面积
    @JSONField(name="SCJZMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name="SCJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double scjzmj;    //实测建筑面积
    @JSONField(name="SCDXMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name="SCDXMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double scdxmj;    //实测地下建筑面积
    @JSONField(name="SCQTMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name="SCQTMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double scqtmj;    //实测其它建筑面积
    /**
     * The XML date text is set by XmlDateAdapter; no format is given here for the JSON side.
     */
    @JSONField(name="JGRQ")
    @XmlAttribute(name="JGRQ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date jgrq;      //竣工日期
    @JSONField(name="FWJG1")
    @XmlAttribute(name="FWJG1")
    private String fwjg1;   //房屋结构
    @JSONField(name="FWJG2")
    @XmlAttribute(name="FWJG2")
    private String fwjg2;   //房屋结构
    @JSONField(name="FWJG3")
    @XmlAttribute(name="FWJG3")
    private String fwjg3;   //房屋结构
    @JSONField(name="JZWZT")
    @XmlAttribute(name="JZWZT")
    private String jzwzt;   //落成状态
    @JSONField(name="FWYT1")
    @XmlAttribute(name="FWYT1")
    private String fwyt1;   //房屋一级用途
    @JSONField(name="FWYT2")
    @XmlAttribute(name="FWYT2")
    private String fwyt2;   //房屋二级用途
    @JSONField(name="FWYT3")
    @XmlAttribute(name="FWYT3")
    private String fwyt3;   //房屋三级用途
    @JSONField(name="YTMC")
    @XmlAttribute(name="YTMC")
    private String ytmc;    //用途名称
    @JSONField(name="PZYT")
    @XmlAttribute(name="PZYT")
    private String pzyt;    //批准用途
    @JSONField(name="SJYT")
    @XmlAttribute(name="SJYT")
    private String sjyt;    //设计用途
    /**
     * Floor counts are kept as strings, so they pass through as text without numeric checks.
     */
    @JSONField(name="ZCS")
    @XmlAttribute(name="ZCS")
    private String zcs;     //总层数
    @JSONField(name="DSCS")
    @XmlAttribute(name="DSCS")
    private String dscs;    //地上层数
    @JSONField(name="DXCS")
    @XmlAttribute(name="DXCS")
    private String dxcs;    //地下层数
    @JSONField(name="BZ")
    @XmlAttribute(name="BZ")
    private String bz;      //备注
    @JSONField(name="QXDM")
    @XmlAttribute(name="QXDM")
    private String qxdm;      //区县代码
    /**
     * With serialize and deserialize off and XmlTransient set, this field is neither written nor
     * read in JSON or XML, so only code outside parsing can set it.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String id;      //ID
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjrksj;    //数据入库时间
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjgxsj;    //数据更新时间
    /**
     * bwid follows the same exclusion rule as the three fields above it.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String bwid;
}
