package cn.syvatec.estateplat.supervise.core.base.blockchain.bw.jd;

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
 * 其他相关权利
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_QTXGQL")
public class QlfQlQtxgql {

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
     * 权利起始时间
     */
    @JSONField(name = "QLQSSJ")
    @XmlAttribute(name = "QLQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date qlqssj;

    /**
     * 权利结束时间
     */
    @JSONField(name = "QLJSSJ")
    @XmlAttribute(name = "QLJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date qljssj;

    /**
     * 权利期限
     */
    @JSONField(name = "QLQX")
    @XmlAttribute(name = "QLQX")
    private String qlqx;

    /**
     * 取水方式
     */
    @JSONField(name = "QSFS")
    @XmlAttribute(name = "QSFS")
    private String qsfs;

    /**
     * 使用类型
     */
    @JSONField(name = "SYLX")
    @XmlAttribute(name = "SYLX")
    private String sylx;

    /**
     * 取水量
     */
    @JSONField(name = "QSL", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "QSL")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double qsl;

    /**
     * 取水用途
     */
    @JSONField(name = "QSYT")
    @XmlAttribute(name = "QSYT")
    private String qsyt;

    /**
     * 勘查面积
     */
    @JSONField(name = "KCMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "KCMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double kcmj;

    /**
     * 开采方式
     */
    @JSONField(name = "KCFS")
    @XmlAttribute(name = "KCFS")
    private String kcfs;

    /**
     * 开采矿种
     */
    @JSONField(name = "KCKZ")
    @XmlAttribute(name = "KCKZ")
    private String kckz;

    /**
     * 生产规模
     */
    @JSONField(name = "SCGM")
    @XmlAttribute(name = "SCGM")
    private String scgm;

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

    /*-----------------------其他属性-----------------------*/

    /**
     * 主键
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String id;

    /**
     * 数据入库时间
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
     * Like its neighbours below the separator, this value is left out of XML marshalling and out
     * of fastjson in both directions, so parsing a message always leaves it null and only Java
     * code can set it; it is a String, unlike the Integer field that follows.
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String hczt;

    /**
     * 不动产类型
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Integer bdclx;

    /**
     * 宗地宗海代码
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String zdzhdm;

    /**
     * 报文ID
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String bwid;
}
