/*
 * Holds the Data part of the national access message as one List per record kind, and JAXB binds
 * each list to a repeated XML element. Because access is by field, JAXB reads and writes the
 * private lists directly; the Lombok getters and setters serve only Java callers that fill the
 * lists before marshalling. A null or empty list writes no element, so a kind with no records is
 * absent from the output. No propOrder is declared, so the JAXB implementation decides the order
 * of the kinds rather than this class. DjfDjSqr and DjfDjSz come from this package; the other
 * record types are imported, and their own classes set how their attributes are written.
 */
package cn.syvatec.estateplat.model.exchange.national;

import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjFz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjGd;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSf;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSh;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjtDjSl;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.Fjf;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KtfQtDzdzw;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KtfQtMzdzw;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KtfQtXzdzw;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KtfZdbhqk;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KtfZhYhydzb;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KtfZhYhzk;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KtfZhbhqk;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttFwC;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttFwH;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttFwLjz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttFwZrz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttGyJzd;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttGyJzx;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttGzw;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttZdjbxx;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttZhjbxx;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfFwFdcqDzXm;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfFwFdcqQfsyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlCfdj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlDyaq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlDyiq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlHysyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlJsydsyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlNydsyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlQtxgql;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlTdsyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlYgdj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlYydj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlZxdj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltFwFdcqDz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltFwFdcqYz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltQlGjzwsyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltQlLq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZdK103;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZhK105;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZtfGyQlQlrGx;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZttGyQlr;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * The data (Data) of a national access message of 010_currency: each record kind a list, added to by the data
 * sources (NationalAccessDataService) one after another. The records are 023_core's access records
 * (supervise.core.base.access.bw.jd), whose BwDataDTO holds most kinds once; DJF_DJ_SQR and DJF_DJ_SZ are this package's.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Data")
@Data
public class DataModel {
    /**
     * Each DjfDjFz in the list becomes its own DJF_DJ_FZ element directly under Data, with no
     * wrapper element around the group; every list below works the same way.
     */
    @XmlElement(name = "DJF_DJ_FZ")
    private List<DjfDjFz> djfDjFzList;
    @XmlElement(name = "DJF_DJ_GD")
    private List<DjfDjGd> djfDjGdList;
    @XmlElement(name = "DJF_DJ_SF")
    private List<DjfDjSf> djfDjSfList;
    @XmlElement(name = "DJF_DJ_SH")
    private List<DjfDjSh> djfDjShList;
    @XmlElement(name = "DJF_DJ_SJ")
    private List<DjfDjSj> djfDjSjList;
    @XmlElement(name = "DJF_DJ_SQR")
    private List<DjfDjSqr> djfDjSqrList;
    @XmlElement(name = "DJF_DJ_SZ")
    private List<DjfDjSz> djfDjSzList;
    /**
     * The XML name DJT_DJ_SL differs from the field name, so Lombok's accessors are
     * getDjtDjSlsqList and setDjtDjSlsqList; renaming the field changes those accessors but leaves
     * the XML unchanged.
     */
    @XmlElement(name = "DJT_DJ_SL")
    private List<DjtDjSl> djtDjSlsqList;
    /**
     * The element is FJ_F_100 while the field is fjFList; only the annotation decides the XML
     * name.
     */
    @XmlElement(name = "FJ_F_100")
    private List<Fjf> fjFList;
    @XmlElement(name = "KTF_QT_DZDZW")
    private List<KtfQtDzdzw> ktfQtDzdzwList;
    @XmlElement(name = "KTF_QT_MZDZW")
    private List<KtfQtMzdzw> ktfQtMzdzwList;
    @XmlElement(name = "KTF_QT_XZDZW")
    private List<KtfQtXzdzw> ktfQtXzdzwList;
    @XmlElement(name = "KTF_ZDBHQK")
    private List<KtfZdbhqk> ktfZdbhqkList;
    @XmlElement(name = "KTF_ZH_YHYDZB")
    private List<KtfZhYhydzb> ktfZhYhydzbList;
    @XmlElement(name = "KTF_ZH_YHZK")
    private List<KtfZhYhzk> ktfZhYhzkList;
    @XmlElement(name = "KTF_ZHBHQK")
    private List<KtfZhbhqk> ktfZhbhqkList;
    @XmlElement(name = "KTT_FW_C")
    private List<KttFwC> kttFwCList;
    @XmlElement(name = "KTT_FW_H")
    private List<KttFwH> kttFwHList;
    @XmlElement(name = "KTT_FW_LJZ")
    private List<KttFwLjz> kttFwLjzList;
    @XmlElement(name = "KTT_FW_ZRZ")
    private List<KttFwZrz> kttFwZrzList;
    @XmlElement(name = "KTT_GY_JZD")
    private List<KttGyJzd> kttGyJzdList;
    @XmlElement(name = "KTT_GY_JZX")
    private List<KttGyJzx> kttGyJzxList;
    @XmlElement(name = "KTT_GZW")
    private List<KttGzw> kttGzwList;
    @XmlElement(name = "KTT_ZDJBXX")
    private List<KttZdjbxx> kttZdjbxxList;
    @XmlElement(name = "KTT_ZHJBXX")
    private List<KttZhjbxx> kttZhjbxxList;
    @XmlElement(name = "QLF_FW_FDCQ_DZ_XM")
    private List<QlfFwFdcqDzXm> qlfFwFdcqDzXmList;
    @XmlElement(name = "QLF_FW_FDCQ_QFSYQ")
    private List<QlfFwFdcqQfsyq> qlfFwFdcqQfsyqList;
    @XmlElement(name = "QLF_QL_CFDJ")
    private List<QlfQlCfdj> qlfQlCfdjList;
    @XmlElement(name = "QLF_QL_DYAQ")
    private List<QlfQlDyaq> qlfQlDyaqList;
    @XmlElement(name = "QLF_QL_DYIQ")
    private List<QlfQlDyiq> qlfQlDyiqList;
    @XmlElement(name = "QLF_QL_HYSYQ")
    private List<QlfQlHysyq> qlfQlHysyqList;
    @XmlElement(name = "QLF_QL_JSYDSYQ")
    private List<QlfQlJsydsyq> qlfQlJsydsyqList;
    @XmlElement(name = "QLF_QL_NYDSYQ")
    private List<QlfQlNydsyq> qlfQlNydsyqList;
    @XmlElement(name = "QLF_QL_QTXGQL")
    private List<QlfQlQtxgql> qlfQlQtxgqlList;
    @XmlElement(name = "QLF_QL_TDSYQ")
    private List<QlfQlTdsyq> qlfQlTdsyqList;
    @XmlElement(name = "QLF_QL_YGDJ")
    private List<QlfQlYgdj> qlfQlYgdjList;
    @XmlElement(name = "QLF_QL_YYDJ")
    private List<QlfQlYydj> qlfQlYydjList;
    @XmlElement(name = "QLF_QL_ZXDJ")
    private List<QlfQlZxdj> qlfQlZxdjList;
    @XmlElement(name = "QLT_FW_FDCQ_DZ")
    private List<QltFwFdcqDz> qltFwFdcqDzList;
    @XmlElement(name = "QLT_FW_FDCQ_YZ")
    private List<QltFwFdcqYz> qltFwFdcqYzList;
    @XmlElement(name = "QLT_QL_GJZWSYQ")
    private List<QltQlGjzwsyq> qltQlGjzwsyqList;
    @XmlElement(name = "QLT_QL_LQ")
    private List<QltQlLq> qltQlLqList;
    /**
     * ZD_K_103 and ZH_K_105 are bound to the short fields zdKList and zhkList, so Lombok derives
     * getZdKList and getZhkList from them.
     */
    @XmlElement(name = "ZD_K_103")
    private List<ZdK103> zdKList;
    @XmlElement(name = "ZH_K_105")
    private List<ZhK105> zhkList;
    @XmlElement(name = "ZTF_GY_QL_QLR_GX")
    private List<ZtfGyQlQlrGx> ztfGyQlQlrGxList;
    @XmlElement(name = "ZTT_GY_QLR")
    private List<ZttGyQlr> zttGyQlrList;
}
