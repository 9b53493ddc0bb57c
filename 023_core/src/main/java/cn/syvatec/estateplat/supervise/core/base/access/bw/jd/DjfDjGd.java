/*
 * Holds one archive filing record and maps it both to XML, as attributes of a DJF_DJ_GD element,
 * and to JSON under the same upper-case keys. Because of FIELD access, JAXB reads and writes the
 * fields directly, and Lombok generates the accessors, equals, hashCode and toString. The Integer
 * counts and class code go through XmlIntegerAdapter for XML and ToStringWriter for JSON output,
 * and the filing time goes through XmlDateAdapter. The key, both timestamps and bwid are excluded
 * from both formats, so they stay inside the application.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;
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
 * 类DjfDjGd.java的实现描述：档案归档
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DJF_DJ_GD")
@Data
public class  DjfDjGd {

    // -----------------------------------------------------------
    // 属性
    // -----------------------------------------------------------
    /**
     * 业务号
     */
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;
    /**
     * 要素代码
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    /**
     * 登记大类
     */
    @JSONField(name = "DJDL")
    @XmlAttribute(name = "DJDL")
    private String djdl;
    /**
     * 登记小类
     */
    @JSONField(name = "DJXL",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "DJXL")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer djxl;

    /**
     * 坐落
     */
    @JSONField(name = "ZL")
    @XmlAttribute(name = "ZL")
    private String zl;
    /**
     * 权证号码
     */
    @JSONField(name = "QZHM")
    @XmlAttribute(name = "QZHM")
    private String qzhm;
    /**
     * 文件件数
     */
    @JSONField(name = "WJJS",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "WJJS")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer wjjs;
    /**
     * 总页数
     */
    @JSONField(name = "ZYS",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZYS")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer zys;
    /**
     * 档案号
     */
    @JSONField(name = "DAH")
    @XmlAttribute(name = "DAH")
    private String dah;
    /**
     * Passes through as a plain string under DACFJBM in both formats with no adapter, and when it
     * is null JAXB writes no attribute for it.
     */
    @JSONField(name = "DACFJBM")
    @XmlAttribute(name = "DACFJBM")
    private String dacfjbm;

    /**
     * 归档人员
     */
    @JSONField(name = "GDRY")
    @XmlAttribute(name = "GDRY")
    private String gdry;

    /**
     * 归档时间
     */
    @JSONField(name = "GDSJ")
    @XmlAttribute(name = "GDSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date gdsj;

    /**
     * 备注
     */
    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;

    /**
     * 区县代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;
    /**
     *  主键
     */
    @JSONField(serialize=false,deserialize=false)
    @XmlTransient
    private String id;
    /**
     * 数据入库时间、创建时间
     */
    @JSONField(serialize=false,deserialize=false)
    @XmlTransient
    private Date sjrksj;
    /**
     * 数据更新时间
     */
    @JSONField(serialize=false,deserialize=false)
    @XmlTransient
    private Date sjgxsj;
    /**
     * Like id, sjrksj and sjgxsj, this is neither written out nor read back from XML or JSON, so
     * after parsing an incoming document it stays null until Java code sets it.
     */
    @JSONField(serialize=false,deserialize=false)
    @XmlTransient
    private String bwid;


}
