/*
 * A plain data record that is read and written both as JSON through fastjson2 and as the XML
 * element KTF_ZDBHQK through JAXB. Each exchanged field appears under the same uppercase name as a
 * JSON key and as an XML attribute, so the two formats carry identical data. Lombok's @Data
 * supplies the accessors, equals, hashCode and toString.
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

@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTF_ZDBHQK")
public class KtfZdbhqk {

    @JSONField(name = "ZDDM")
    @XmlAttribute(name = "ZDDM")
    private String zddm;

    @JSONField(name = "BHYY")
    @XmlAttribute(name = "BHYY")
    private String bhyy;

    @JSONField(name = "BHNR")
    @XmlAttribute(name = "BHNR")
    private String bhnr;

    /**
     * In XML this date is converted by XmlDateAdapter; the JSON annotation sets no format, so
     * fastjson2 uses its default date output.
     */
    @JSONField(name = "DJSJ")
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;

    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr;

    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;

    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    @JSONField(name = "BHQZDDM")
    @XmlAttribute(name = "BHQZDDM")
    private String bhqzddm;

    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;

    /**
     * This and the following four fields are excluded from both JSON and XML, so parsing never
     * fills them; code must set them on the object after reading it.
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
    private String ywh;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

}
