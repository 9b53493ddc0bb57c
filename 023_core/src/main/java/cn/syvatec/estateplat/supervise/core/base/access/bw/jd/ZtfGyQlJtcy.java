/*
 * Holds one family-member record that is read and written both as JSON through fastjson2 and as
 * the attributes of a single JAXB element named ZTT_GY_JTCY. Each exchanged field carries the same
 * upper-case name in its JSONField and XmlAttribute annotations, so both formats use identical
 * keys. Field access means JAXB reads the fields directly rather than the getters Lombok
 * generates. The last group of fields is excluded from both formats and lives only on the Java
 * object.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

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
 * 家庭成员
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ZTT_GY_JTCY")
public class ZtfGyQlJtcy {

    /**
     * Every exchanged value is written as an XML attribute, not a child element, so a null field
     * is simply left off the element.
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;//要素代码
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;//不动产单元号
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;//业务号
    /**
     * This is the only exchanged field that is not a String; JSON output goes through
     * ToStringWriter and XML goes through XmlIntegerAdapter, so changing its type means revisiting
     * both converters.
     */
    @JSONField(name = "SXH", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SXH")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer sxh;//顺序号
    @JSONField(name = "CBFBM")
    @XmlAttribute(name = "CBFBM")
    private String cbfbm;//承包方编码
    @JSONField(name = "CYXM")
    @XmlAttribute(name = "CYXM")
    private String cyxm;//成员姓名
    @JSONField(name = "JTGXDM")
    @XmlAttribute(name = "JTGXDM")
    private String jtgxdm;//家庭关系代码
    @JSONField(name = "SFZHM")
    @XmlAttribute(name = "SFZHM")
    private String sfzhm;//身份证号码
    @JSONField(name = "FZJG")
    @XmlAttribute(name = "FZJG")
    private String fzjg;//发证机关
    @JSONField(name = "SSHY")
    @XmlAttribute(name = "SSHY")
    private String sshy;//所属行业
    @JSONField(name = "GJ")
    @XmlAttribute(name = "GJ")
    private String gj;//国籍
    @JSONField(name = "HJSZSS")
    @XmlAttribute(name = "HJSZSS")
    private String hjszss;//户籍所在省市
    @JSONField(name = "XB")
    @XmlAttribute(name = "XB")
    private String xb;//性别
    @JSONField(name = "DH")
    @XmlAttribute(name = "DH")
    private String dh;//电话
    @JSONField(name = "DZ")
    @XmlAttribute(name = "DZ")
    private String dz;//地址
    @JSONField(name = "YB")
    @XmlAttribute(name = "YB")
    private String yb;//邮编
    @JSONField(name = "GZDW")
    @XmlAttribute(name = "GZDW")
    private String gzdw;//工作单位
    @JSONField(name = "DZYJ")
    @XmlAttribute(name = "DZYJ")
    private String dzyj;//电子邮件
    @JSONField(name = "SFGYR")
    @XmlAttribute(name = "SFGYR")
    private String sfgyr;//是否共有人
    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;//备注
    /**
     * This field and those below are ignored by JSON in both directions and are transient for XML,
     * so an incoming message never fills them and the caller must set them.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;//主键
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;//数据入库时间
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;//数据更新时间
    /**
     * Together with the next field, this links the member to a right-holder id and a message id,
     * on the Java side only.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String qlrid;//权利人id
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;//报文id
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String qxdm;//区县代码

}
