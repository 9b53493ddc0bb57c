/*
 * Holds one record as a flat data carrier that fastjson2 and JAXB both bind to. Each exported
 * field maps to an upper-case JSON key and an XML attribute of the same name, so one instance
 * marshals to a single element that carries attributes only. The date fields go through
 * XmlDateAdapter for XML. The Double area field goes through XmlDoubleAdapter for XML and through
 * ToStringWriter for JSON. The fields at the end are hidden from both formats, so they travel only
 * through Java code, by way of the Lombok accessors.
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

@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_TDCBJYQ")
public class QlfQlTdcbjyq {

    /*
    要素代码
    */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    /*
    不动产单元号
    */
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    /*
    业务号
    */
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;

    /*
    所属业务号
    */
    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;

    /*
    地块编码
    */
    @JSONField(name = "DKBM")
    @XmlAttribute(name = "DKBM")
    private String dkbm;

    /*
    地块名称
    */
    @JSONField(name = "DKMC")
    @XmlAttribute(name = "DKMC")
    private String dkmc;

    /*
    权利类型
    */
    @JSONField(name = "QLLX")
    @XmlAttribute(name = "QLLX")
    private String qllx;

    /*
    登记类型
    */
    @JSONField(name = "DJLX")
    @XmlAttribute(name = "DJLX")
    private String djlx;

    /*
    登记原因
    */
    @JSONField(name = "DJYY")
    @XmlAttribute(name = "DJYY")
    private String djyy;

    /*
    发包方编码
    */
    @JSONField(name = "FBFBM")
    @XmlAttribute(name = "FBFBM")
    private String fbfbm;

    /*
    发包方全称
    */
    @JSONField(name = "FBFQC")
    @XmlAttribute(name = "FBFQC")
    private String fbfqc;

    /*
    发包方法人代表或负责人
    */
    @JSONField(name = "FBFFZR")
    @XmlAttribute(name = "FBFFZR")
    private String fbffzr;

    /*
    承包方式
    */
    @JSONField(name = "CBFS")
    @XmlAttribute(name = "CBFS")
    private String cbfs;

    /*
    确权面积
    */
    @JSONField(name = "QQMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "QQMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double qqmj;

    /*
    承包起始时间
    */
    @JSONField(name = "CBQSSJ")
    @XmlAttribute(name = "CBQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date cbqssj;

    /*
    承包结束时间
    */
    @JSONField(name = "CBJSSJ")
    @XmlAttribute(name = "CBJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date cbjssj;

    /*
    承包期限
    */
    @JSONField(name = "CBQX")
    @XmlAttribute(name = "CBQX")
    private String cbqx;

    /*
    土地所有权性质
    */
    @JSONField(name = "TDSYQXZ")
    @XmlAttribute(name = "TDSYQXZ")
    private String tdsyqxz;

    /*
    用途
    */
    @JSONField(name = "YT")
    @XmlAttribute(name = "YT")
    private String yt;

    /*
    用地用海分类
    */
    @JSONField(name = "YDYHFL")
    @XmlAttribute(name = "YDYHFL")
    private String ydyhfl;

    /*
    合同代码
    */
    @JSONField(name = "HTDM")
    @XmlAttribute(name = "HTDM")
    private String htdm;

    /*
    不动产权证号
    */
    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;

    /*
    区县代码
    */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    /*
    登记机构
    */
    @JSONField(name = "DJJG")
    @XmlAttribute(name = "DJJG")
    private String djjg;

    /*
    登簿人
    */
    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr;

    /*
    登记时间
    */
    @JSONField(name = "DJSJ")
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;

    /*
    附记
    */
    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;

    /*
    权属状态
    */
    @JSONField(name = "QSZT")
    @XmlAttribute(name = "QSZT")
    private String qszt;

    /*
    是否永久基本农田
    */
    @JSONField(name = "SFYJJBNT")
    @XmlAttribute(name = "SFYJJBNT")
    private String sfyjjbnt;

    /*
    承包经营权取得方式
    */
    @JSONField(name = "CBJYQQDFS")
    @XmlAttribute(name = "CBJYQQDFS")
    private String cbjyqqdfs;

    /**
     * SFZLD has no descriptive comment, but it is exported like its neighbours. The JSON key and
     * the XML attribute name must stay identical, so that both formats carry the same column. A
     * null value gives no XML attribute, and under fastjson2's defaults it gives no JSON key
     * either.
     */
    @JSONField(name = "SFZLD")
    @XmlAttribute(name = "SFZLD")
    private String sfzld;

    /**
     * SFQQQG is a plain String, so any text passes through unchecked in both directions. If only
     * one of its two annotation names is renamed, the JSON and XML forms of the record will no
     * longer agree on this attribute.
     */
    @JSONField(name = "SFQQQG")
    @XmlAttribute(name = "SFQQQG")
    private String sfqqqg;
    /*
    备注
    */
    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;

    /*
    ID
    */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;

    /*
    数据入库时间
    */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;

    /*
    数据更新时间
    */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;

    /*
    回传状态
    */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String hczt;

    /*
    不动产类型
    */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Integer bdclx;

    /*
    宗地代码
    */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String zddm;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;
}
