/*
 * Holds one record as a flat bean that fastjson2 and JAXB both map under the same uppercase keys.
 * In XML each mapped field becomes an attribute of a single ZTF_GY_QL_QLR_GX element, and in JSON
 * it becomes a property of that name. Lombok's @Data supplies the getters, setters, equals,
 * hashCode and toString. Field-level JAXB access means the field annotations, not the accessors,
 * decide the XML mapping. String fields pass through as they are, the two numeric fields go
 * through custom converters, and one field is kept out of both formats.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlIntegerAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 共有权利权利人关系
 **/
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ZTF_GY_QL_QLR_GX")
public class ZtfGyQlQlrGx {

    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    @JSONField(name = "ZJZL")
    @XmlAttribute(name = "ZJZL")
    private String zjzl;

    @JSONField(name = "ZJHM")
    @XmlAttribute(name = "ZJHM")
    private String zjhm;

    @JSONField(name = "QLRLX")
    @XmlAttribute(name = "QLRLX")
    private String qlrlx;

    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    /**
     * Both numeric fields use a custom JSON writer and a custom XML adapter, so the code in those
     * classes sets how their values appear as text, not the libraries' default number handling.
     */
    @JSONField(name = "SXBH", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SXBH")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer sxbh;

    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;

    @JSONField(name = "QLMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "QLMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double qlmj;

    @JSONField(name = "QLBL")
    @XmlAttribute(name = "QLBL")
    private String qlbl;

    @JSONField(name = "GYFS")
    @XmlAttribute(name = "GYFS")
    private String gyfs;

    @JSONField(name = "GYQK")
    @XmlAttribute(name = "GYQK")
    private String gyqk;

    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;

    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * This field is skipped by JSON in both directions and by JAXB, so it is only set from Java
     * code and never appears in either form.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String bwid;

}
