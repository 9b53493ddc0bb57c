/*
 * Holds one message body, bound to the XML root element Data through JAXB and to JSON through
 * fastjson2, with each field tied to an upper-case element or key name given in its annotations. A
 * field holds either a single record or a list of records, and each list is written as a repeated
 * element of the same name. Lombok generates the accessors, equality and toString, while
 * serialization reads the fields directly. mergeExtInfo fills gaps in one instance from another by
 * reflection over these same fields, so any field added here is merged without further code.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw;

import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjDb;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjFz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjGd;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSf;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSh;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSq;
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
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlGzdj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlHysyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlJsydsyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlNydsyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlQtxgql;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlTdcbjyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlTdcbjyqfj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlTdcbjyqglgx;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlTdjyq;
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
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZtfGyQlJtcy;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZtfGyQlQlrGx;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZttGyQlr;
import cn.syvatec.estateplat.supervise.core.enums.ErrorEnum;
import cn.syvatec.estateplat.supervise.core.exception.BizException;

import com.alibaba.fastjson2.annotation.JSONField;
import com.alibaba.fastjson2.annotation.JSONType;

import java.lang.reflect.Field;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Data;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * An empty propOrder gives JAXB no fixed sequence for the child elements. XmlAccessType.FIELD
 * makes it bind the private fields rather than the Lombok getters and setters, so element names
 * come only from the XmlElement annotations. Each JSONField name matches its XmlElement name, so
 * both formats use the same keys.
 */
@XmlType(name = "bwDataDTO", propOrder = {})
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Data")
@JSONType(orders = {})
@Data
public class BwDataDTO {

    // A non-list field maps to one element, and an absent element leaves it null, which
    // mergeExtInfo treats as a gap to fill.
    @XmlElement(name = "DJF_DJ_DB")
    @JSONField(name = "DJF_DJ_DB")
    private DjfDjDb djfDjDb;

    // The name is singular but the type is a list, so each DJF_DJ_FZ element in the XML becomes
    // one list entry and the JSON value is an array.
    @XmlElement(name = "DJF_DJ_FZ")
    @JSONField(name = "DJF_DJ_FZ")
    private List<DjfDjFz> djfDjFz;

    @XmlElement(name = "DJF_DJ_GD")
    @JSONField(name = "DJF_DJ_GD")
    private List<DjfDjGd> djfDjGdList;

    @XmlElement(name = "DJF_DJ_SF")
    @JSONField(name = "DJF_DJ_SF")
    private List<DjfDjSf> djfDjSfList;

    @XmlElement(name = "DJF_DJ_SH")
    @JSONField(name = "DJF_DJ_SH")
    private List<DjfDjSh> djfDjShList;

    @XmlElement(name = "DJF_DJ_SJ")
    @JSONField(name = "DJF_DJ_SJ")
    private List<DjfDjSj> djfDjSjList;

    @XmlElement(name = "DJF_DJ_SQ")
    @JSONField(name = "DJF_DJ_SQ")
    private List<DjfDjSq> djfDjSqList;

    @XmlElement(name = "DJT_DJ_SL")
    @JSONField(name = "DJT_DJ_SL")
    private DjtDjSl djtDjSl;

    // The FJ_F_100 entries bind to Fjf through the annotation name alone, not through the class or
    // field name.
    @XmlElement(name = "FJ_F_100")
    @JSONField(name = "FJ_F_100")
    private List<Fjf> fjfList;

    @XmlElement(name = "KTF_QT_DZDZW")
    @JSONField(name = "KTF_QT_DZDZW")
    private List<KtfQtDzdzw> ktfQtDzdzwList;

    @XmlElement(name = "KTF_QT_MZDZW")
    @JSONField(name = "KTF_QT_MZDZW")
    private List<KtfQtMzdzw> ktfQtMzdzwList;

    @XmlElement(name = "KTF_QT_XZDZW")
    @JSONField(name = "KTF_QT_XZDZW")
    private List<KtfQtXzdzw> ktfQtXzdzwList;

    @XmlElement(name = "KTF_ZDBHQK")
    @JSONField(name = "KTF_ZDBHQK")
    private List<KtfZdbhqk> ktfZdbhqkList;

    @XmlElement(name = "KTF_ZHBHQK")
    @JSONField(name = "KTF_ZHBHQK")
    private List<KtfZhbhqk> ktfZhbhqkList;

    @XmlElement(name = "KTF_ZH_YHYDZB")
    @JSONField(name = "KTF_ZH_YHYDZB")
    private List<KtfZhYhydzb> ktfZhYhydzbList;

    @XmlElement(name = "KTF_ZH_YHZK")
    @JSONField(name = "KTF_ZH_YHZK")
    private List<KtfZhYhzk> ktfZhYhzkList;

    @XmlElement(name = "KTT_FW_C")
    @JSONField(name = "KTT_FW_C")
    private List<KttFwC> kttFwCList;

    @XmlElement(name = "KTT_FW_H")
    @JSONField(name = "KTT_FW_H")
    private List<KttFwH> kttFwHList;

    @XmlElement(name = "KTT_FW_LJZ")
    @JSONField(name = "KTT_FW_LJZ")
    private List<KttFwLjz> kttFwLjzList;

    @XmlElement(name = "KTT_FW_ZRZ")
    @JSONField(name = "KTT_FW_ZRZ")
    private List<KttFwZrz> kttFwZrzList;

    // Like djfDjFz, this field and kttGyJzx are lists despite their singular names, with one entry
    // per repeated element.
    @XmlElement(name = "KTT_GY_JZD")
    @JSONField(name = "KTT_GY_JZD")
    private List<KttGyJzd> kttGyJzd;

    @XmlElement(name = "KTT_GY_JZX")
    @JSONField(name = "KTT_GY_JZX")
    private List<KttGyJzx> kttGyJzx;

    @XmlElement(name = "KTT_GZW")
    @JSONField(name = "KTT_GZW")
    private List<KttGzw> kttGzwList;

    @XmlElement(name = "KTT_ZDJBXX")
    @JSONField(name = "KTT_ZDJBXX")
    private KttZdjbxx kttZdjbxx;

    @XmlElement(name = "KTT_ZHJBXX")
    @JSONField(name = "KTT_ZHJBXX")
    private KttZhjbxx kttZhjbxx;

    @XmlElement(name = "QLF_FW_FDCQ_DZ_XM")
    @JSONField(name = "QLF_FW_FDCQ_DZ_XM")
    private List<QlfFwFdcqDzXm> qlfFwFdcqDzXmList;

    @XmlElement(name = "QLF_FW_FDCQ_QFSYQ")
    @JSONField(name = "QLF_FW_FDCQ_QFSYQ")
    private QlfFwFdcqQfsyq qlfFwFdcqQfsyq;

    @XmlElement(name = "QLF_QL_CFDJ")
    @JSONField(name = "QLF_QL_CFDJ")
    private QlfQlCfdj qlfQlCfdj;

    @XmlElement(name = "QLF_QL_DYAQ")
    @JSONField(name = "QLF_QL_DYAQ")
    private QlfQlDyaq qlfQlDyaq;

    @XmlElement(name = "QLF_QL_DYIQ")
    @JSONField(name = "QLF_QL_DYIQ")
    private QlfQlDyiq qlfQlDyiq;

    @XmlElement(name = "QLF_QL_GZDJ")
    @JSONField(name = "QLF_QL_GZDJ")
    private QlfQlGzdj qlfQlGzdj;

    @XmlElement(name = "QLF_QL_HYSYQ")
    @JSONField(name = "QLF_QL_HYSYQ")
    private QlfQlHysyq qlfQlHysyq;

    @XmlElement(name = "QLF_QL_JSYDSYQ")
    @JSONField(name = "QLF_QL_JSYDSYQ")
    private QlfQlJsydsyq qlfQlJsydsyq;

    @XmlElement(name = "QLF_QL_NYDSYQ")
    @JSONField(name = "QLF_QL_NYDSYQ")
    private QlfQlNydsyq qlfQlNydsyq;

    @XmlElement(name = "QLF_QL_QTXGQL")
    @JSONField(name = "QLF_QL_QTXGQL")
    private QlfQlQtxgql qlfQlQtxgql;

    @XmlElement(name = "QLF_QL_TDCBJYQ")
    @JSONField(name = "QLF_QL_TDCBJYQ")
    private QlfQlTdcbjyq qlfQlTdcbjyq;

    @XmlElement(name = "QLF_QL_TDCBJYQFJ")
    @JSONField(name = "QLF_QL_TDCBJYQFJ")
    private List<QlfQlTdcbjyqfj> qlfQlTdcbjyqfjList;

    @XmlElement(name = "QLF_QL_TDCBJYQGLGX")
    @JSONField(name = "QLF_QL_TDCBJYQGLGX")
    private List<QlfQlTdcbjyqglgx> qlfQlTdcbjyqglgxList;

    @XmlElement(name = "QLF_QL_TDJYQ")
    @JSONField(name = "QLF_QL_TDJYQ")
    private QlfQlTdjyq qlfQlTdjyq;

    @XmlElement(name = "QLF_QL_TDSYQ")
    @JSONField(name = "QLF_QL_TDSYQ")
    private QlfQlTdsyq qlfQlTdsyq;

    @XmlElement(name = "QLF_QL_YGDJ")
    @JSONField(name = "QLF_QL_YGDJ")
    private QlfQlYgdj qlfQlYgdj;

    @XmlElement(name = "QLF_QL_YYDJ")
    @JSONField(name = "QLF_QL_YYDJ")
    private QlfQlYydj qlfQlYydj;

    @XmlElement(name = "QLF_QL_ZXDJ")
    @JSONField(name = "QLF_QL_ZXDJ")
    private QlfQlZxdj qlfQlZxdj;

    @XmlElement(name = "QLT_FW_FDCQ_DZ")
    @JSONField(name = "QLT_FW_FDCQ_DZ")
    private QltFwFdcqDz qltFwFdcqDz;

    @XmlElement(name = "QLT_FW_FDCQ_YZ")
    @JSONField(name = "QLT_FW_FDCQ_YZ")
    private QltFwFdcqYz qltFwFdcqYz;

    @XmlElement(name = "QLT_QL_GJZWSYQ")
    @JSONField(name = "QLT_QL_GJZWSYQ")
    private QltQlGjzwsyq qltQlGjzwsyq;

    @XmlElement(name = "QLT_QL_LQ")
    @JSONField(name = "QLT_QL_LQ")
    private QltQlLq qltQlLq;

    // ZD_K_103 and ZH_K_105 entries go into zdKList and zhKList, and the annotations fix the wire
    // names, so renaming these fields leaves the format unchanged.
    @XmlElement(name = "ZD_K_103")
    @JSONField(name = "ZD_K_103")
    private List<ZdK103> zdKList;

    @XmlElement(name = "ZH_K_105")
    @JSONField(name = "ZH_K_105")
    private List<ZhK105> zhKList;

    // The element and key name here is ZTT_GY_JTCY while the class is ZtfGyQlJtcy. An incoming
    // body must use the annotation value for these entries to be read.
    @XmlElement(name = "ZTT_GY_JTCY")
    @JSONField(name = "ZTT_GY_JTCY")
    private List<ZtfGyQlJtcy> ztfGyQlJtcyList;

    @XmlElement(name = "ZTF_GY_QL_QLR_GX")
    @JSONField(name = "ZTF_GY_QL_QLR_GX")
    private List<ZtfGyQlQlrGx> ztfGyQlQlrGxList;

    @XmlElement(name = "ZTT_GY_QLR")
    @JSONField(name = "ZTT_GY_QLR")
    private List<ZttGyQlr> zttGyQlrList;

    // Copies each non-null source field into the target where the target's field is null or empty
    public void mergeExtInfo(BwDataDTO source, BwDataDTO target) {
        // getDeclaredFields returns every field declared in this class, private ones included and
        // inherited ones excluded, in no guaranteed order; order does not matter because each
        // field is merged on its own. The method reads only its two arguments, never the instance
        // it is called on. Both arguments must be non-null, since field.get on null throws a
        // NullPointerException that the catch below does not intercept.
        Field[] fields = BwDataDTO.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                // The fields are private, so access must be switched on before the reflective
                // reads and writes; without it field.get throws IllegalAccessException.
                field.setAccessible(true);
                Object sourceValue = field.get(source);
                Object targetValue = field.get(target);
                // A null source field never overwrites anything, so the target value survives
                // whenever the source lacks that element.
                if (sourceValue == null) {
                    continue;
                }
                // StringUtils.isEmpty counts a target string as missing when it is null or has
                // zero length.
                if (sourceValue instanceof String) {
                    if (StringUtils.isEmpty((String) targetValue)) {
                        field.set(target, sourceValue);
                    }
                } else if (sourceValue instanceof List) {
                    // CollectionUtils.isEmpty is true for null and for an empty list, so a target
                    // list with entries is kept whole, with no per-entry merge. The target gets
                    // the source's list object itself, so later changes to it show in both
                    // instances. For example, if source djfDjGdList has two entries and the
                    // target's list is empty, the target ends up with that same two-entry list. A
                    // non-null but empty source list also replaces a null target list.
                    if (CollectionUtils.isEmpty((List) targetValue)) {
                        field.set(target, sourceValue);
                    }
                } else {
                    // A single record is replaced only when the target's record is null, and there
                    // is no recursion into nested objects. For example, if source and target both
                    // carry kttZdjbxx, the target keeps its own even if that record's fields are
                    // blank, while a null target qlfQlDyaq is filled from the source.
                    if (targetValue == null) {
                        field.set(target, sourceValue);
                    }
                }
            } catch (IllegalAccessException e) {
                // Only IllegalAccessException is converted, into a BizException with the
                // internal-server-error code and a fixed message about failing to merge the
                // extended body. Fields copied before the failure stay in the target.
                throw new BizException(ErrorEnum.INTERNAL_SERVER_ERROR.getCode(), "合并扩展报文主体内容错误");
            }
        }
    }
}
