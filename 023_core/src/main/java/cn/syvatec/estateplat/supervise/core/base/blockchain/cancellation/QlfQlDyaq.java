/*
 * Holds one mortgage-right record, including its cancellation details, as a plain data object that
 * can be written to and read from both XML and JSON under the same upper-case attribute names.
 * JAXB maps every exchanged field to an attribute of a QLF_QL_DYAQ root element, and fastjson2
 * uses the names given in each JSONField. Numeric amounts and areas go through shared adapter and
 * writer classes, and dates go through a date adapter on the XML side. Some fields are marked both
 * XmlTransient and excluded from JSON serialization and deserialization, so they travel with the
 * object only inside the program.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields. The generated
 * equals and hashCode therefore also compare the excluded fields, such as id and the timestamp
 * fields. Because JAXB uses field access, it reads the annotations on the fields, and the
 * generated getters do not add a second set of mapped properties. Any new field meant for exchange
 * needs both a JSONField name and an XmlAttribute name. A field that must stay internal needs both
 * XmlTransient and JSONField with serialize and deserialize set to false; leaving out either one
 * makes it appear in that format. Double fields that may be null still pass through
 * XmlDoubleAdapter and ToStringWriter, so changes to those classes affect DYMJ, BDBZZQSE and
 * ZGZQSE together.
 */
@lombok.Data
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
@javax.xml.bind.annotation.XmlRootElement(name = "QLF_QL_DYAQ")
public class QlfQlDyaq {

    /**
     * 业务标识码--01
     */
    @JSONField(name = "YSDM")
    @javax.xml.bind.annotation.XmlAttribute(name = "YSDM")
    private String ysdm;
    /**
     * 不动产单元号--02
     */
    @JSONField(name = "BDCDYH")
    @javax.xml.bind.annotation.XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    /**
     * 业务号--03
     */
    @JSONField(name = "YWH")
    @javax.xml.bind.annotation.XmlAttribute(name = "YWH")
    private String ywh;

    /**
     * 所使用的具体业务号--04
     */
    @JSONField(name = "SSYWH")
    @javax.xml.bind.annotation.XmlAttribute(name = "SSYWH")
    private String ssywh;

    /**
     * 抵押不动产类型--05
     */
    @JSONField(name = "DYBDCLX")
    @javax.xml.bind.annotation.XmlAttribute(name = "DYBDCLX")
    private String dybdclx;


    /**
     * 抵押人--06
     */
    @JSONField(name = "DYR")
    @javax.xml.bind.annotation.XmlAttribute(name = "DYR")
    private String dyr;

    /**
     * 抵押人类型--07
     */
    @JSONField(name = "DYRLX")
    @javax.xml.bind.annotation.XmlAttribute(name = "DYRLX")
    private String dyrlx;

    /**
     * 抵押方式--08
     */
    @JSONField(name = "DYFS")
    @javax.xml.bind.annotation.XmlAttribute(name = "DYFS")
    private String dyfs;

    /**
     * 抵押权设定--09
     */
    @JSONField(name = "DYQSW")
    @javax.xml.bind.annotation.XmlAttribute(name = "DYQSW")
    private String dyqsw;

    /**
     * 抵押金额类型--10
     */
    @JSONField(name = "DYJELX")
    @javax.xml.bind.annotation.XmlAttribute(name = "DYJELX")
    private String dyjelx;

    /**
     * 是否预告登记--11
     */
    @JSONField(name = "SFYGDJ")
    @javax.xml.bind.annotation.XmlAttribute(name = "SFYGDJ")
    private String sfygdj;

    /**
     * 登记类型--12
     */
    @JSONField(name = "DJLX")
    @javax.xml.bind.annotation.XmlAttribute(name = "DJLX")
    private String djlx;

    /**
     * 登记原因--13
     */
    @JSONField(name = "DJYY")
    @javax.xml.bind.annotation.XmlAttribute(name = "DJYY")
    private String djyy;

    /**
     * 在建建筑物坐落--14
     */
    @JSONField(name = "ZJJZWZL")
    @javax.xml.bind.annotation.XmlAttribute(name = "ZJJZWZL")
    private String zjjzwzl;

    /**
     * 在建建筑物抵押范围--15
     */
    @JSONField(name = "ZJJZWDYFW")
    @javax.xml.bind.annotation.XmlAttribute(name = "ZJJZWDYFW")
    private String zjjzwdyfw;

    /**
     * 抵押面积--16
     */
    @JSONField(name = "DYMJ", serializeUsing = ToStringWriter.class)
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    @javax.xml.bind.annotation.XmlAttribute(name = "DYMJ")
    private Double dymj;

    /**
     * 面积单位--17
     */
    @JSONField(name = "MJDW")
    @javax.xml.bind.annotation.XmlAttribute(name = "MJDW")
    private String mjdw;

    /**
     * 被担保主债权数额--18
     */
    @JSONField(name = "BDBZZQSE", serializeUsing = ToStringWriter.class)
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    @javax.xml.bind.annotation.XmlAttribute(name = "BDBZZQSE")
    private Double bdbzzqse;

    /**
     * 最高债权数额--19
     */
    @JSONField(name = "ZGZQSE", serializeUsing = ToStringWriter.class)
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    @javax.xml.bind.annotation.XmlAttribute(name = "ZGZQSE")
    private Double zgzqse;

    /**
     * 备注--20
     */
    @JSONField(name = "BZ")
    @javax.xml.bind.annotation.XmlAttribute(name = "BZ")
    private String bz;

    /**
     * 金额单位--21
     */
    @JSONField(name = "JEDW")
    @javax.xml.bind.annotation.XmlAttribute(name = "JEDW")
    private String jedw;

    /**
     * 担保范围--22
     */
    @JSONField(name = "DBFW")
    @javax.xml.bind.annotation.XmlAttribute(name = "DBFW")
    private String dbfw;


    /**
     * 抵押期限--23
     */
    @JSONField(name = "DYQX")
    @javax.xml.bind.annotation.XmlAttribute(name = "DYQX")
    private String dyqx;

    /**
     * 债务履行期限开始时间--24
     */
    @JSONField(name = "ZWLXQSSJ")
    @javax.xml.bind.annotation.XmlAttribute(name = "ZWLXQSSJ")
    @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
    private Date zwlxqssj;

    /**
     * 债务履行期限结束时间--25
     */
    @JSONField(name = "ZWLXJSSJ")
    @javax.xml.bind.annotation.XmlAttribute(name = "ZWLXJSSJ")
    @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
    private Date zwlxjssj;

    /**
     * 主债权确定依据或者事实--26
     */
    @JSONField(name = "ZGZQQDSS")
    @javax.xml.bind.annotation.XmlAttribute(name = "ZGZQQDSS")
    private String zgzqqdss;

    /**
     * 是否存在抵押的预抵押情形--27
     */
    @JSONField(name = "SFCZJZHXZ")
    @javax.xml.bind.annotation.XmlAttribute(name = "SFCZJZHXZ")
    private String sfczjzhxz;

    /**
     * 不动产登记证明号--28
     */
    @JSONField(name = "BDCDJZMH")
    @javax.xml.bind.annotation.XmlAttribute(name = "BDCDJZMH")
    private String bdcdjzmh;

    /**
     * 登记时间--29
     */
    @JSONField(name = "DJSJ")
    @javax.xml.bind.annotation.XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
    private Date djsj;

    /**
     * 登簿人--30
     */
    @JSONField(name = "DBR")
    @javax.xml.bind.annotation.XmlAttribute(name = "DBR")
    private String dbr;

    /**
     * 注销抵押业务号--31
     */
    @JSONField(name = "ZXDYYWH")
    @javax.xml.bind.annotation.XmlAttribute(name = "ZXDYYWH")
    private String zxdyywh;

    /**
     * 注销抵押原因--32
     */
    @JSONField(name = "ZXDYYY")
    @javax.xml.bind.annotation.XmlAttribute(name = "ZXDYYY")
    private String zxdyyy;

    /**
     * 注销时间--33
     */
    @JSONField(name = "ZXSJ")
    @javax.xml.bind.annotation.XmlAttribute(name = "ZXSJ")
    @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
    private Date zxsj;

    /**
     * 注销登簿人--34
     */
    @JSONField(name = "ZXDBR")
    @javax.xml.bind.annotation.XmlAttribute(name = "ZXDBR")
    private String zxdbr;

    /**
     * 区县代码--35
     */
    @JSONField(name = "QXDM")
    @javax.xml.bind.annotation.XmlAttribute(name = "QXDM")
    private String qxdm;

    /**
     * 登记机构--36
     */
    @JSONField(name = "DJJG")
    @javax.xml.bind.annotation.XmlAttribute(name = "DJJG")
    private String djjg;

    /** 附记 */
    @JSONField(name = "FJ")
    @javax.xml.bind.annotation.XmlAttribute(name = "FJ")
    private String fj;

    /**
     * 权属状态--37
     */
    @JSONField(name = "QSZT")
    @javax.xml.bind.annotation.XmlAttribute(name = "QSZT")
    private String qszt;

    /** 登记平台主键 */
    @JSONField(serialize = false, deserialize = false)
    @javax.xml.bind.annotation.XmlTransient
    private String id;

    /** 数据入库时间 */
    @javax.xml.bind.annotation.XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjrksj;

    /** 数据更新时间 */
    @javax.xml.bind.annotation.XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Date sjgxsj;

    /** 回传状态 */
    @javax.xml.bind.annotation.XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String hczt;

    /**
     * 不动产类型(与不动产实例的json映射字段无关)
     */
    @javax.xml.bind.annotation.XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private Integer bdclx;

    /**
     * 宗地代码(与不动产实例的json映射字段无关)
     */
    @javax.xml.bind.annotation.XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String zddm;

    /**
     * 权利类型(与不动产实例的json映射字段无关)
     */
    @javax.xml.bind.annotation.XmlTransient
    @JSONField(serialize = false, deserialize = false)
    private String qllx;

    /** 抵押合同号 */
    @JSONField(serialize = false, deserialize = false)
    @javax.xml.bind.annotation.XmlTransient
    private String dyhth;

    /** 备用字段 */
    @JSONField(serialize = false, deserialize = false)
    @javax.xml.bind.annotation.XmlTransient
    private String bwid;


}
