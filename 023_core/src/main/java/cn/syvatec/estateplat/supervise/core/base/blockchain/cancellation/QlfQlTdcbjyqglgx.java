/*
 * Holds one record linking two sets of identifiers, exchanged as XML under root element
 * QLF_QL_TDCBJYQGLGX and as JSON through fastjson2, with each business field mapped to an XML
 * attribute and a JSON key of one uppercase name. All six are strings with no adapter, so their
 * values pass through as text. Fields after the marker comment appear in neither format.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import lombok.Data;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_TDCBJYQGLGX")
@Data
public class QlfQlTdcbjyqglgx {
    /**
     * 土地经营权业务号
     */
    @JSONField(name = "TDJYQYWH")
    @XmlAttribute(name = "TDJYQYWH")
    private String tdjyqywh;
    /**
     * 土地经营权单元号
     */
    @JSONField(name = "TDJYQDYH")
    @XmlAttribute(name = "TDJYQDYH")
    private String tdjyqdyh;
    /**
     * 土地经营权证号
     */
    @JSONField(name = "TDJYQZH")
    @XmlAttribute(name = "TDJYQZH")
    private String tdjyqzh;
    /**
     * 土地承包经营权业务号
     */
    @JSONField(name = "TDCBJYQYWH")
    @XmlAttribute(name = "TDCBJYQYWH")
    private String tdcbjyqywh;
    /**
     * 土地承包经营权单元号
     */
    @JSONField(name = "TDCBJYQDYH")
    @XmlAttribute(name = "TDCBJYQDYH")
    private String tdcbjyqdyh;
    /**
     * 土地承包经营权证号
     */
    @JSONField(name = "TDCBJYQZH")
    @XmlAttribute(name = "TDCBJYQZH")
    private String tdcbjyqzh;

    /*系统配置字段*/
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String id;
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjrksj;
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjgxsj;
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String hczt;
    /**
     * Like the other system fields, only code can set it, because parsing never fills it.
     */
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String bwid;
}
