/*
 * Holds one record that is written to and read from both JSON (fastjson2) and XML (JAXB), and
 * Lombok generates its accessors. In both formats each exchanged field maps to the same uppercase
 * name. In XML every exchanged field becomes an attribute of a single QLF_QL_DYAQ element. The
 * Double fields go through custom writers and adapters, and the Date fields go through an XML
 * adapter. The last group of fields is kept out of both formats and stays only on the Java object.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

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
@XmlRootElement(name = "QLF_QL_DYAQ")
public class QlfQlDyaq {
	@JSONField(name = "YSDM")
	@XmlAttribute(name = "YSDM")
	private String ysdm;
	//不动产单元号
	@JSONField(name = "BDCDYH")
	@XmlAttribute(name = "BDCDYH")
	private String bdcdyh;
	//业务号
	@JSONField(name = "YWH")
	@XmlAttribute(name = "YWH")
	private String ywh;
	@JSONField(name = "SSYWH")
	@XmlAttribute(name = "SSYWH")
	private String ssywh;
	//抵押不动产类型
	@JSONField(name = "DYBDCLX")
	@XmlAttribute(name = "DYBDCLX")
	private String dybdclx;
	//抵押人
	@JSONField(name = "DYR")
	@XmlAttribute(name = "DYR")
	private String dyr;
	//抵押人类型
	@JSONField(name = "DYRLX")
	@XmlAttribute(name = "DYRLX")
	private String dyrlx;
	//抵押方式
	@JSONField(name = "DYFS")
	@XmlAttribute(name = "DYFS")
	private String dyfs;
	@JSONField(name = "DYQSW")
	@XmlAttribute(name = "DYQSW")
	private String dyqsw;
	@JSONField(name = "DYJELX")
	@XmlAttribute(name = "DYJELX")
	private String dyjelx;
	@JSONField(name = "SFYGDJ")
	@XmlAttribute(name = "SFYGDJ")
	private String sfygdj;
	@JSONField(name = "DJLX")
	@XmlAttribute(name = "DJLX")
	private String djlx;
	@JSONField(name = "DJYY")
	@XmlAttribute(name = "DJYY")
	private String djyy;
	@JSONField(name = "ZJJZWZL")
	@XmlAttribute(name = "ZJJZWZL")
	private String zjjzwzl;
	@JSONField(name = "ZJJZWDYFW")
	@XmlAttribute(name = "ZJJZWDYFW")
	private String zjjzwdyfw;
	/**
	 * This value is written to JSON by ToStringWriter and converted in XML by XmlDoubleAdapter, so
	 * its text form comes from those classes and not from the library defaults.
	 */
	@JSONField(name = "DYMJ", serializeUsing = ToStringWriter.class)
	@XmlAttribute(name = "DYMJ")
	@XmlJavaTypeAdapter(XmlDoubleAdapter.class)
	private Double dymj;
	@JSONField(name = "MJDW")
	@XmlAttribute(name = "MJDW")
	private String mjdw;
	/**
	 * This amount uses the same ToStringWriter and XmlDoubleAdapter pair as dymj, so its
	 * formatting changes whenever those classes change.
	 */
	@JSONField(name = "BDBZZQSE", serializeUsing = ToStringWriter.class)
	@XmlAttribute(name = "BDBZZQSE")
	@XmlJavaTypeAdapter(XmlDoubleAdapter.class)
	private Double bdbzzqse;
	/**
	 * This amount also uses that pair; when adding a new Double field, copy all three annotations
	 * or it will be formatted differently from these.
	 */
	@JSONField(name = "ZGZQSE", serializeUsing = ToStringWriter.class)
	@XmlAttribute(name = "ZGZQSE")
	@XmlJavaTypeAdapter(XmlDoubleAdapter.class)
	private Double zgzqse;
	@JSONField(name = "BZ")
	@XmlAttribute(name = "BZ")
	private String bz;
	@JSONField(name = "JEDW")
	@XmlAttribute(name = "JEDW")
	private String jedw;
	@JSONField(name = "DBFW")
	@XmlAttribute(name = "DBFW")
	private String dbfw;
	@JSONField(name = "DYQX")
	@XmlAttribute(name = "DYQX")
	private String dyqx;
	@JSONField(name = "ZWLXQSSJ")
	@XmlAttribute(name = "ZWLXQSSJ")
	@XmlJavaTypeAdapter(XmlDateAdapter.class)
	private Date zwlxqssj;
	@JSONField(name = "ZWLXJSSJ")
	@XmlAttribute(name = "ZWLXJSSJ")
	@XmlJavaTypeAdapter(XmlDateAdapter.class)
	private Date zwlxjssj;
	@JSONField(name = "ZGZQQDSS")
	@XmlAttribute(name = "ZGZQQDSS")
	private String zgzqqdss;
	@JSONField(name = "SFCZJZHXZ")
	@XmlAttribute(name = "SFCZJZHXZ")
	private String sfczjzhxz;
	@JSONField(name = "BDCDJZMH")
	@XmlAttribute(name = "BDCDJZMH")
	private String bdcdjzmh;
	// 不动产登记证明号简称, 上次业务号 (010_currency's exchange)
	@JSONField(name = "BDCDJZMHJC")
	@XmlAttribute(name = "BDCDJZMHJC")
	private String bdcdjzmhjc;
	@JSONField(name = "SCYWH")
	@XmlAttribute(name = "SCYWH")
	private String scywh;
	/**
	 * This date has the same split as the other Date fields: XmlDateAdapter applies to XML, while
	 * JSON uses fastjson2's default date handling.
	 */
	@JSONField(name = "DJSJ")
	@XmlAttribute(name = "DJSJ")
	@XmlJavaTypeAdapter(XmlDateAdapter.class)
	private Date djsj;
	@JSONField(name = "DBR")
	@XmlAttribute(name = "DBR")
	private String dbr;
	@JSONField(name = "ZXDYYWH")
	@XmlAttribute(name = "ZXDYYWH")
	private String zxdyywh;
	@JSONField(name = "ZXDYYY")
	@XmlAttribute(name = "ZXDYYY")
	private String zxdyyy;
	@JSONField(name = "ZXSJ")
	@XmlAttribute(name = "ZXSJ")
	@XmlJavaTypeAdapter(XmlDateAdapter.class)
	private Date zxsj;
	@JSONField(name = "ZXDBR")
	@XmlAttribute(name = "ZXDBR")
	private String zxdbr;
	@JSONField(name = "QXDM")
	@XmlAttribute(name = "QXDM")
	private String qxdm;
	@JSONField(name = "DJJG")
	@XmlAttribute(name = "DJJG")
	private String djjg;
	@JSONField(name = "FJ")
	@XmlAttribute(name = "FJ")
	private String fj;
	@JSONField(name = "QSZT")
	@XmlAttribute(name = "QSZT")
	private String qszt;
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
	/**
	 * This is the only Integer in the class, and it is excluded from both formats like its
	 * neighbours.
	 */
	@JSONField(serialize = false, deserialize = false)
	@XmlTransient
	private Integer bdclx;
	@JSONField(serialize = false, deserialize = false)
	@XmlTransient
	private String zddm;
	@JSONField(serialize = false, deserialize = false)
	@XmlTransient
	private String qllx;
	@JSONField(serialize = false, deserialize = false)
	@XmlTransient
	private String dyhth;
	@JSONField(serialize = false, deserialize = false)
	@XmlTransient
	private String bwid;
	@JSONField(serialize = false, deserialize = false)
	@XmlTransient
	private String zxbwid;
}
