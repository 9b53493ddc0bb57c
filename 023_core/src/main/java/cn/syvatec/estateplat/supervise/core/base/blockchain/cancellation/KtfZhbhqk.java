/*
 * A record bound to a KTF_ZHBHQK XML element, with each field as an attribute, and to JSON under
 * matching upper-case keys. Lombok generates the accessors, equals, hashCode and toString. The
 * last four fields are local and are never serialized in either format.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;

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
@XmlRootElement(name="KTF_ZHBHQK")
@Data
public class KtfZhbhqk {

    @JSONField(name = "ZHDM")
    @XmlAttribute(name = "ZHDM")
    private String zhdm; // 宗海代码

    @JSONField(name = "BHYY")
    @XmlAttribute(name = "BHYY")
    private String bhyy; // 变化原因

    @JSONField(name = "BHNR")
    @XmlAttribute(name = "BHNR")
    private String bhnr; // 变化内容

    /**
     * Only XML goes through XmlDateAdapter; JSON uses fastjson's default date handling here, so
     * the two formats may render this time differently.
     */
    @JSONField(name = "DJSJ")
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj; // 登记时间

    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr; // 登簿人

    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh; // 所属业务号

    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm; // 区县代码

    /**
     * This field and the three after it are hidden from both JAXB and fastjson, so parsing a
     * message leaves them null.
     */
    @XmlTransient
    @JSONField(serialize = false,deserialize = false)
    private String id; // ID编号

    @XmlTransient
    @JSONField(serialize = false,deserialize = false)
    private Date sjrksj; // 数据入库时间

    @XmlTransient
    @JSONField(serialize = false,deserialize = false)
    private Date sjgxsj; // 数据更新时间

    @XmlTransient
    @JSONField(serialize = false,deserialize = false)
    private String bwid;
}
