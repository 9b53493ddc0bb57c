/*
 * Holds one housing-and-land ownership right record, as the field comments describe, for exchange
 * as XML and as JSON. In XML the record is a single QLT_FW_FDCQ_YZ element and every exchanged
 * value is an attribute. In JSON the keys carry the same upper-case names. Areas and the price are
 * Doubles written through XmlDoubleAdapter in XML and ToStringWriter in JSON. Dates go through
 * XmlDateAdapter in XML. Lombok @Data generates the accessors, equals, hashCode and toString. The
 * trailing bookkeeping fields are excluded from both formats, so they are set only in Java code.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLT_FW_FDCQ_YZ")
@Data
public class QltFwFdcqYz {
    /**
     * 要素代码
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    /**
     * 不动产单元代码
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
     * 权利类型 权利的分类信息，参见附录A.14权利类型字典代码
     * E级字典
     */
    @JSONField(name = "QLLX")
    @XmlAttribute(name = "QLLX")
    private String qllx;

    /**
     * 登记类型 登记业务（或登簿）类型，记载登记业务类别信息，参见附录A.17 登记类型字典代码
     * E级字典
     */
    @JSONField(name = "DJLX")
    @XmlAttribute(name = "DJLX")
    private String djlx;

    /**
     * 登记原因 登记缘由信息，参见附录A.18 登记原因字典代码
     * E级字典
     */
    @JSONField(name = "DJYY")
    @XmlAttribute(name = "DJYY")
    private String djyy;

    /**
     * 房地坐落 房地兼有的不动产坐落
     */
    @JSONField(name = "FDZL")
    @XmlAttribute(name = "FDZL")
    private String fdzl;

    /**
     * 土地使用权人 土地使用权人
     */
    @JSONField(name = "TDSYQR")
    @XmlAttribute(name = "TDSYQR")
    private String tdsyqr;

    /**
     * 多宗地面积 多宗地面积
     */
    @JSONField(name = "DYTDMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "DYTDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double dytdmj;

    /**
     * 分摊土地面积 分摊土地面积
     */
    @JSONField(name = "FTTDMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "FTTDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double fttdmj;

    /**
     * 土地使用权起始时间 土地使用权起始日期
     */
    @JSONField(name = "TDSYQSSJ")
    @XmlAttribute(name = "TDSYQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date tdsyqssj;

    /**
     * 土地使用权结束时间 土地使用权结束日期
     */
    @JSONField(name = "TDSYJSSJ")
    @XmlAttribute(name = "TDSYJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date tdsyjssj;

    /**
     * 土地使用期限 土地使用期限
     */
    @JSONField(name = "TDSYQX")
    @XmlAttribute(name = "TDSYQX")
    private String tdsyqx;

    /**
     * 房地产交易价格 房地产交易价格
     */
    @JSONField(name = "FDCJYJG",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "FDCJYJG")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double fdcjyjg;

    /**
     * 金额单位 交易金额所采用的单位
     */
    @JSONField(name = "JEDW")
    @XmlAttribute(name = "JEDW")
    private String jedw;

    /**
     * 规划用途 土地使用权规划用途
     */
    @JSONField(name = "GHYT")
    @XmlAttribute(name = "GHYT")
    private String ghyt;

    /**
     * 用途名称 土地用途名称
     */
    @JSONField(name = "YTMC")
    @XmlAttribute(name = "YTMC")
    private String ytmc;

    /**
     * 配置用途 需要配置的国标用途信息，适用于批量接口中的土地
     */
    @JSONField(name = "PZYT")
    @XmlAttribute(name = "PZYT")
    private String pzyt;

    /**
     * 实际用途 房屋的实际用途，参见A.5 房屋用途字典代码
     */
    @JSONField(name = "SJYT")
    @XmlAttribute(name = "SJYT")
    private String sjyt;

    /**
     * 房屋性质 房屋产权性质的分类信息，如商品房、安置房等
     */
    @JSONField(name = "FWXZ")
    @XmlAttribute(name = "FWXZ")
    private String fwxz;

    /**
     * 房屋性质名称 房屋产权性质名称
     */
    @JSONField(name = "FWXZMC")
    @XmlAttribute(name = "FWXZMC")
    private String fwxzmc;

    /**
     * 房屋结构 房屋主要承重结构信息，房屋主要承重结构，参见A.1
     */
    @JSONField(name = "FWJG")
    @XmlAttribute(name = "FWJG")
    private String fwjg;

    /**
     * 所在层 房屋所在层
     */
    @JSONField(name = "SZC")
    @XmlAttribute(name = "SZC")
    private String szc;

    /**
     * 总层数 房屋总层数
     */
    @JSONField(name = "ZCS")
    @XmlAttribute(name = "ZCS")
    private String zcs;

    /**
     * 建筑面积 建筑面积
     */
    @JSONField(name = "JZMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "JZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double jzmj;

    /**
     * 专有建筑面积 专有建筑面积
     */
    @JSONField(name = "ZYJZMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZYJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double zyjzmj;

    /**
     * 分摊建筑面积 分摊建筑面积
     */
    @JSONField(name = "FTJZMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "FTJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ftjzmj;

    /**
     * 竣工时间 竣工时间
     */
    @JSONField(name = "JGSJ")
    @XmlAttribute(name = "JGSJ")
    private String jgsj;

    /**
     * Carried as a plain string under the same name YT in both formats, with no adapter or custom
     * writer. Unlike the dates it is not converted, so its text passes through exactly as
     * received.
     */
    @JSONField(name = "YT")
    @XmlAttribute(name = "YT")
    private String yt;

    /**
     * 不动产权证号 不动产登记证明号
     */
    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;

    /**
     * 区县代码 区县行政区划代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * 登记机构 登记机构名称
     */
    @JSONField(name = "DJJG")
    @XmlAttribute(name = "DJJG")
    private String djjg;

    /**
     * 登簿人 登簿人信息
     */
    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr;

    /**
     * 登记时间 登记时间
     */
    @JSONField(name = "DJSJ")
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;

    /**
     * 附记 附记
     */
    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;

    /**
     * Exchanged verbatim as the string attribute and JSON key QSZT. No conversion or validation of
     * its value happens here.
     */
    @JSONField(name = "QSZT")
    @XmlAttribute(name = "QSZT")
    private String qszt;

    /**
     * Exchanged verbatim as the string attribute and JSON key FYTZ. Like the other string fields,
     * it is left out of the XML when null.
     */
    @JSONField(name = "FYTZ")
    @XmlAttribute(name = "FYTZ")
    private String fytz;

    /**
     * ID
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
     * 核查状态（待核查、核查通过、核查不通过）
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
     * Excluded from both formats like the surrounding internal fields. Incoming JSON or XML never
     * fills it, and outgoing messages never show it. Callers must set it themselves after parsing.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String zddm;
    /**
     * 权利性质
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String qlxz;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
