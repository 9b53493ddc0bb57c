/*
 * Maps one logical-building record to an XML element and a JSON object, so that the same object
 * can be written or read in either format under identical upper-case names. Every business field
 * is a plain attribute; area values pass through the Double adapter and string writer, and the
 * completion date passes through the date adapter. Lombok's @Data supplies the accessors, equals,
 * hashCode and toString, so the class itself holds only fields and their mapping annotations. The
 * last four fields are bookkeeping values that neither format carries.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTT_FW_LJZ")
@Data
public class KttFwLjz {

    /**
     * 逻辑幢号
     */
    @JSONField(name ="LJZH")
    @XmlAttribute(name = "LJZH")
    private String ljzh;

    /**
     * 自然幢标识码
     */
    @JSONField(name ="ZRZBSM")
    @XmlAttribute(name = "ZRZBSM")
    private String zrzbsm;

    /**
     * 自然幢号
     */
    @JSONField(name ="ZRZH")
    @XmlAttribute(name = "ZRZH")
    private String zrzh;

    /**
     * 要素代码
     */
    @JSONField(name ="YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    /**
     * 门牌号
     */
    @JSONField(name ="MPH")
    @XmlAttribute(name = "MPH")
    private String mph;

    /**
     * 预测建筑面积
     */
    @JSONField(name ="YCJZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YCJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ycjzmj;

    /**
     * 预测地下面积
     */
    @JSONField(name ="YCDXMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YCDXMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ycdxmj;

    /**
     * 预测其它面积
     */
    @JSONField(name ="YCQTMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YCQTMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ycqtmj;

    /**
     * 实测建筑面积
     */
    @JSONField(name ="SCJZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SCJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double scjzmj;

    /**
     * 实测地下面积
     */
    @JSONField(name ="SCDXMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SCDXMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double scdxmj;

    /**
     * 实测其它面积
     */
    @JSONField(name ="SCQTMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SCQTMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double scqtmj;

    /**
     * 竣工日期
     */
    @JSONField(name ="JGRQ")
    @XmlAttribute(name = "JGRQ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date jgrq;

    /**
     * 房屋结构1
     */
    @JSONField(name ="FWJG1")
    @XmlAttribute(name = "FWJG1")
    private String fwjg1;

    /**
     * 房屋结构2
     */
    @JSONField(name ="FWJG2")
    @XmlAttribute(name = "FWJG2")
    private String fwjg2;

    /**
     * 房屋结构3
     */
    @JSONField(name ="FWJG3")
    @XmlAttribute(name = "FWJG3")
    private String fwjg3;

    /**
     * 建筑物状态代码
     */
    @JSONField(name ="JZWZT")
    @XmlAttribute(name = "JZWZT")
    private String jzwzt;

    /**
     * 房屋用途1
     */
    @JSONField(name ="FWYT1")
    @XmlAttribute(name = "FWYT1")
    private String fwyt1;

    /**
     * 房屋用途2
     */
    @JSONField(name ="FWYT2")
    @XmlAttribute(name = "FWYT2")
    private String fwyt2;

    /**
     * 房屋用途3
     */
    @JSONField(name ="FWYT3")
    @XmlAttribute(name = "FWYT3")
    private String fwyt3;

    /**
     * 用途名称
     */
    @JSONField(name ="YTMC")
    @XmlAttribute(name = "YTMC")
    private String ytmc;

    /**
     * 批准用途
     */
    @JSONField(name ="PZYT")
    @XmlAttribute(name = "PZYT")
    private String pzyt;

    /**
     * 实际用途
     */
    @JSONField(name ="SJYT")
    @XmlAttribute(name = "SJYT")
    private String sjyt;

    /**
     * 总层数
     */
    @JSONField(name ="ZCS")
    @XmlAttribute(name = "ZCS")
    private String zcs;

    /**
     * 地上层数
     */
    @JSONField(name ="DSCS")
    @XmlAttribute(name = "DSCS")
    private String dscs;

    /**
     * 地下层数
     */
    @JSONField(name ="DXCS")
    @XmlAttribute(name = "DXCS")
    private String dxcs;

    /**
     * 备注
     */
    @JSONField(name ="BZ")
    @XmlAttribute(name = "BZ")
    private String bz;

    /**
     * 区县代码
     */
    @JSONField(name ="QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * From here on, fields are excluded from both JSON (serialize and deserialize off) and XML
     * (transient). An object parsed from a message therefore has null id, sjrksj, sjgxsj and bwid,
     * and only Java code can set them. Values set in Java never show up in the output of either
     * format.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String id;

    /**
     * 数据入库时间
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjrksj;

    /**
     * 数据更新时间
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjgxsj;

    /**
     * 报文ID
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String bwid;
}
