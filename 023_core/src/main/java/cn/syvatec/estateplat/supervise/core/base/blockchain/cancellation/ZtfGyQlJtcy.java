/*
 * Holds one family-member record for XML and JSON exchange, with Lombok generating accessors,
 * equals, hashCode and toString. JAXB reads fields directly and writes each named one as an
 * attribute of a ZTT_GY_JTCY element, and fastjson2 uses the same upper-case keys. So renaming a
 * Java field, such as sfyr behind SFGYR, leaves both formats unchanged. SXH goes through
 * ToStringWriter for JSON and XmlIntegerAdapter for XML. The last five fields take no part in
 * either format.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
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
* @Description 业务表-家庭成员信息
*/
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ZTT_GY_JTCY")
public class ZtfGyQlJtcy {

    //要素代码
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    //不动产单元号
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    //业务号
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;

    //顺序号
    @JSONField(name = "SXH",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SXH")
    @XmlJavaTypeAdapter(value = XmlIntegerAdapter.class)
    private Integer sxh;

    //承包方编码
    @JSONField(name = "CBFBM")
    @XmlAttribute(name = "CBFBM")
    private String cbfbm;

    //成员姓名
    @JSONField(name = "CYXM")
    @XmlAttribute(name = "CYXM")
    private String cyxm;

    //家庭关系代码
    @JSONField(name = "JTGXDM")
    @XmlAttribute(name = "JTGXDM")
    private String jtgxdm;

    //身份证号码
    @JSONField(name = "SFZHM")
    @XmlAttribute(name = "SFZHM")
    private String sfzhm;

    //发证机关
    @JSONField(name = "FZJG")
    @XmlAttribute(name = "FZJG")
    private String fzjg;

    //所属行业
    @JSONField(name = "SSHY")
    @XmlAttribute(name = "SSHY")
    private String sshy;

    //国籍
    @JSONField(name = "GJ")
    @XmlAttribute(name = "GJ")
    private String gj;

    //户籍所在省市
    @JSONField(name = "HJSZSS")
    @XmlAttribute(name = "HJSZSS")
    private String hjszss;

    //性别
    @JSONField(name = "XB")
    @XmlAttribute(name = "XB")
    private String xb;

    //电话号码
    @JSONField(name = "DH")
    @XmlAttribute(name = "DH")
    private String dh;

    //地址
    @JSONField(name = "DZ")
    @XmlAttribute(name = "DZ")
    private String dz;

    //邮编
    @JSONField(name = "YB")
    @XmlAttribute(name = "YB")
    private String yb;

    //工作单位
    @JSONField(name = "GZDW")
    @XmlAttribute(name = "GZDW")
    private String gzdw;

    //电子邮件
    @JSONField(name = "DZYJ")
    @XmlAttribute(name = "DZYJ")
    private String dzyj;

    //是否共有人
    @JSONField(name = "SFGYR")
    @XmlAttribute(name = "SFGYR")
    private String sfyr;

    //备注
    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;


    //主键
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;
    /**
     * Excluded from JSON in both directions and from XML, so a record built from either format has
     * this date null and no date format is applied to it.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;
    /**
     * Like the date above, it is never read from or written to a message and must be set in code.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;
    /**
     * Skipped by both serializers, so a record parsed from a message cannot carry this value in.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String qlrid;
    /**
     * Also hidden from both formats, so adding output for it means changing both sets of
     * annotations.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

}
