/*
 * Holds one change record for a sea area code, bound to JSON through fastjson2 and to the XML
 * element KTF_ZHBHQK, with every reported value as an attribute. djsj is the only field with an
 * XML adapter, XmlDateAdapter. Its JSON form uses fastjson2's default Date handling, because no
 * format is given. The id, timestamp and bwid fields are skipped in both JSON and XML.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@Data
@XmlRootElement(name = "KTF_ZHBHQK")
@XmlAccessorType(XmlAccessType.FIELD)
public class KtfZhbhqk {

    /**
     * 宗海代码
     */
    @JSONField(name = "ZHDM")
    @XmlAttribute(name = "ZHDM")
    private String zhdm;

    /**
     * 变化原因
     */
    @JSONField(name = "BHYY")
    @XmlAttribute(name = "BHYY")
    private String bhyy;

    /**
     * 变化内容
     */
    @JSONField(name = "BHNR")
    @XmlAttribute(name = "BHNR")
    private String bhnr;

    /**
     * 登记时间
     */
    @JSONField(name = "DJSJ")
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private java.util.Date djsj;

    /**
     * 登簿人
     */
    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr;

    /**
     * 所属业务号
     */
    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;

    /**
     * 区县代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     *  ID
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;
    /**
     *  上报入库时间
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private java.util.Date sjrksj;
    /**
     *  上报更新时间
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private java.util.Date sjgxsj;
    /**
     *  GTBWJS_ID
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
