/*
 * Links a land management right record with a land contract management right record, each
 * identified by business number, unit number and certificate number. All six are string attributes
 * of a QLF_QL_TDCBJYQGLGX element, with the same names in JSON.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import lombok.Data;

/**
 * @Description: 土地承包经营权关联关系
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_TDCBJYQGLGX")
@Data
public class QlfQlTdcbjyqglgx {

    /**
     * The first three fields identify the land management right side.
     */
    @JSONField(name = "TDJYQYWH")
    @XmlAttribute(name = "TDJYQYWH")
    private String tdjyqywh;// 土地经营权业务号

    @JSONField(name = "TDJYQDYH")
    @XmlAttribute(name = "TDJYQDYH")
    private String tdjyqdyh;// 土地经营权单元号

    @JSONField(name = "TDJYQZH")
    @XmlAttribute(name = "TDJYQZH")
    private String tdjyqzh;// 土地经营权证号

    /**
     * The next three identify the land contract management right side.
     */
    @JSONField(name = "TDCBJYQYWH")
    @XmlAttribute(name = "TDCBJYQYWH")
    private String tdcbjyqywh;// 土地承包经营权业务号

    @JSONField(name = "TDCBJYQDYH")
    @XmlAttribute(name = "TDCBJYQDYH")
    private String tdcbjyqdyh;// 土地承包经营权单元号

    @JSONField(name = "TDCBJYQZH")
    @XmlAttribute(name = "TDCBJYQZH")
    private String tdcbjyqzh;// 土地承包经营权证号

    /**
     * These fields are hidden from both JSON and XML, so parsing a message leaves them null.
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
    private String hczt;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

}
