/*
 * BwDataDTO is the root "Data" element of a message. Each upper-case segment key maps to one
 * field, and both fastjson2 (JSON) and JAXB (XML) read and write through those fields. Some
 * segments hold a single record and others a list of records. mergeExtInfo fills the gaps in one
 * instance from another, working through reflection over every declared field. The merge changes
 * the target object in place, and Lombok's @Data supplies the accessors used by other code.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.bw;

import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.DjfDjDb;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.DjfDjFz;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.DjfDjGd;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.DjfDjSf;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.DjfDjSh;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.DjfDjSj;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.DjfDjSq;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.DjtDjSl;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.Fjf;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.KtfQtDzdzw;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.KtfQtMzdzw;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.KtfQtXzdzw;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.KtfZdbhqk;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.KtfZhYhydzb;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.KtfZhYhzk;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.KtfZhbhqk;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.KttFwC;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.KttFwH;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.KttFwLjz;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.KttFwZrz;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.KttGyJzd;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.KttGyJzx;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.KttGzw;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.KttZdjbxx;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.KttZhjbxx;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QlfFwFdcqDzXm;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QlfFwFdcqQfsyq;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QlfQlCfdj;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QlfQlDyaq;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QlfQlDyiq;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QlfQlGzdj;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QlfQlHysyq;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QlfQlJsydsyq;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QlfQlNydsyq;
import cn.syvatec.estateplat.supervise.core.base.blockchain.bw.jd.QlfQlQtxgql;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QlfQlTdcbjyq;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QlfQlTdcbjyqfj;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QlfQlTdcbjyqglgx;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QlfQlTdjyq;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QlfQlTdsyq;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QlfQlYgdj;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QlfQlYydj;
import cn.syvatec.estateplat.supervise.core.base.blockchain.bw.jd.QlfQlZxdj;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QltFwFdcqDz;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QltFwFdcqYz;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QltQlGjzwsyq;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.QltQlLq;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.ZdK103;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.ZhK105;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.ZtfGyQlJtcy;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.ZtfGyQlQlrGx;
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
 * With XmlAccessType.FIELD, JAXB binds the private fields directly and ignores the Lombok getters.
 * The empty propOrder means JAXB sets no fixed element order, so the schema content model becomes
 * xs:all.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bwDataDTO", propOrder = {
})
@XmlRootElement(name = "Data")
@JSONType(orders = {
})
@Data
public class BwDataDTO {


    // Every field carries the same name in @JSONField and @XmlElement, so a segment key is
    // identical in JSON and XML. Renaming one annotation without the other makes the two formats
    // disagree.
    @JSONField(name = "DJF_DJ_DB")
    @XmlElement(name = "DJF_DJ_DB")
    private DjfDjDb djfDjDb;

    // This field is a List even though its name has no List suffix. In XML each item is written as
    // a repeated DJF_DJ_FZ element, and in JSON as an array under that key.
    @JSONField(name = "DJF_DJ_FZ")
    @XmlElement(name = "DJF_DJ_FZ")
    private List<DjfDjFz> djfDjFz;

    @JSONField(name = "DJF_DJ_GD")
    @XmlElement(name = "DJF_DJ_GD")
    private List<DjfDjGd> djfDjGdList;

    @JSONField(name = "DJF_DJ_SF")
    @XmlElement(name = "DJF_DJ_SF")
    private List<DjfDjSf> djfDjSfList;

    @JSONField(name = "DJF_DJ_SH")
    @XmlElement(name = "DJF_DJ_SH")
    private List<DjfDjSh> djfDjShList;

    @JSONField(name = "DJF_DJ_SJ")
    @XmlElement(name = "DJF_DJ_SJ")
    private List<DjfDjSj> djfDjSjList;

    @JSONField(name = "DJF_DJ_SQ")
    @XmlElement(name = "DJF_DJ_SQ")
    private List<DjfDjSq> djfDjSqList;

    // This is a single object, not a list, so at most one DJT_DJ_SL record is carried per message.
    @JSONField(name = "DJT_DJ_SL")
    @XmlElement(name = "DJT_DJ_SL")
    private DjtDjSl djtDjSl;

    // The wire key FJ_F_100 does not follow the class name Fjf. Readers and writers of the message
    // see only the key.
    @JSONField(name = "FJ_F_100")
    @XmlElement(name = "FJ_F_100")
    private List<Fjf> fjfList;

    @JSONField(name = "KTF_QT_DZDZW")
    @XmlElement(name = "KTF_QT_DZDZW")
    private List<KtfQtDzdzw> ktfQtDzdzwList;

    @JSONField(name = "KTF_QT_MZDZW")
    @XmlElement(name = "KTF_QT_MZDZW")
    private List<KtfQtMzdzw> ktfQtMzdzwList;

    @JSONField(name = "KTF_QT_XZDZW")
    @XmlElement(name = "KTF_QT_XZDZW")
    private List<KtfQtXzdzw> ktfQtXzdzwList;

    @JSONField(name = "KTF_ZDBHQK")
    @XmlElement(name = "KTF_ZDBHQK")
    private List<KtfZdbhqk> ktfZdbhqkList;

    @JSONField(name = "KTF_ZHBHQK")
    @XmlElement(name = "KTF_ZHBHQK")
    private List<KtfZhbhqk> ktfZhbhqkList;

    @JSONField(name = "KTF_ZH_YHYDZB")
    @XmlElement(name = "KTF_ZH_YHYDZB")
    private List<KtfZhYhydzb> ktfZhYhydzbList;

    @JSONField(name = "KTF_ZH_YHZK")
    @XmlElement(name = "KTF_ZH_YHZK")
    private KtfZhYhzk ktfZhYhzk;

    @JSONField(name = "KTT_FW_C")
    @XmlElement(name = "KTT_FW_C")
    private KttFwC kttFwC;

    @JSONField(name = "KTT_FW_H")
    @XmlElement(name = "KTT_FW_H")
    private KttFwH kttFwH;

    @JSONField(name = "KTT_FW_LJZ")
    @XmlElement(name = "KTT_FW_LJZ")
    private KttFwLjz kttFwLjz;

    @JSONField(name = "KTT_FW_ZRZ")
    @XmlElement(name = "KTT_FW_ZRZ")
    private KttFwZrz kttFwZrz;

    // The boundary segments KTT_GY_JZD and the one below it, KTT_GY_JZX, are lists and are
    // serialized as repeated elements or arrays.
    @JSONField(name = "KTT_GY_JZD")
    @XmlElement(name = "KTT_GY_JZD")
    private List<KttGyJzd> kttGyJzd;

    @JSONField(name = "KTT_GY_JZX")
    @XmlElement(name = "KTT_GY_JZX")
    private List<KttGyJzx> kttGyJzx;

    @JSONField(name = "KTT_GZW")
    @XmlElement(name = "KTT_GZW")
    private KttGzw kttGzw;

    @JSONField(name = "KTT_ZDJBXX")
    @XmlElement(name = "KTT_ZDJBXX")
    private KttZdjbxx kttZdjbxx;

    @JSONField(name = "KTT_ZHJBXX")
    @XmlElement(name = "KTT_ZHJBXX")
    private KttZhjbxx kttZhjbxx;

    @JSONField(name = "QLF_FW_FDCQ_DZ_XM")
    @XmlElement(name = "QLF_FW_FDCQ_DZ_XM")
    private List<QlfFwFdcqDzXm> qlfFwFdcqDzXmList;

    @JSONField(name = "QLF_FW_FDCQ_QFSYQ")
    @XmlElement(name = "QLF_FW_FDCQ_QFSYQ")
    private QlfFwFdcqQfsyq qlfFwFdcqQfsyq;

    @JSONField(name = "QLF_QL_CFDJ")
    @XmlElement(name = "QLF_QL_CFDJ")
    private QlfQlCfdj qlfQlCfdj;

    @JSONField(name = "QLF_QL_DYAQ")
    @XmlElement(name = "QLF_QL_DYAQ")
    private QlfQlDyaq qlfQlDyaq;

    @JSONField(name = "QLF_QL_DYIQ")
    @XmlElement(name = "QLF_QL_DYIQ")
    private QlfQlDyiq qlfQlDyiq;

    @JSONField(name = "QLF_QL_GZDJ")
    @XmlElement(name = "QLF_QL_GZDJ")
    private QlfQlGzdj qlfQlGzdj;

    @JSONField(name = "QLF_QL_HYSYQ")
    @XmlElement(name = "QLF_QL_HYSYQ")
    private QlfQlHysyq qlfQlHysyq;

    @JSONField(name = "QLF_QL_JSYDSYQ")
    @XmlElement(name = "QLF_QL_JSYDSYQ")
    private QlfQlJsydsyq qlfQlJsydsyq;

    @JSONField(name = "QLF_QL_NYDSYQ")
    @XmlElement(name = "QLF_QL_NYDSYQ")
    private QlfQlNydsyq qlfQlNydsyq;

    // QlfQlQtxgql is imported from the bw.jd package, while most sibling types come from
    // cancellation. The import decides which class is bound to this key.
    @JSONField(name = "QLF_QL_QTXGQL")
    @XmlElement(name = "QLF_QL_QTXGQL")
    private QlfQlQtxgql qlfQlQtxgql;

    @JSONField(name = "QLF_QL_TDCBJYQ")
    @XmlElement(name = "QLF_QL_TDCBJYQ")
    private QlfQlTdcbjyq qlfQlTdcbjyq;

    @JSONField(name = "QLF_QL_TDCBJYQFJ")
    @XmlElement(name = "QLF_QL_TDCBJYQFJ")
    private QlfQlTdcbjyqfj qlfQlTdcbjyqfj;

    @JSONField(name = "QLF_QL_TDCBJYQGLGX")
    @XmlElement(name = "QLF_QL_TDCBJYQGLGX")
    private List<QlfQlTdcbjyqglgx> qlfQlTdcbjyqglgxList;

    @JSONField(name = "QLF_QL_TDJYQ")
    @XmlElement(name = "QLF_QL_TDJYQ")
    private QlfQlTdjyq qlfQlTdjyq;

    @JSONField(name = "QLF_QL_TDSYQ")
    @XmlElement(name = "QLF_QL_TDSYQ")
    private QlfQlTdsyq qlfQlTdsyq;

    @JSONField(name = "QLF_QL_YGDJ")
    @XmlElement(name = "QLF_QL_YGDJ")
    private QlfQlYgdj qlfQlYgdj;

    @JSONField(name = "QLF_QL_YYDJ")
    @XmlElement(name = "QLF_QL_YYDJ")
    private QlfQlYydj qlfQlYydj;

    // QlfQlZxdj is also imported from bw.jd rather than cancellation.
    @JSONField(name = "QLF_QL_ZXDJ")
    @XmlElement(name = "QLF_QL_ZXDJ")
    private QlfQlZxdj qlfQlZxdj;


    @JSONField(name = "QLT_FW_FDCQ_DZ")
    @XmlElement(name = "QLT_FW_FDCQ_DZ")
    private QltFwFdcqDz qltFwFdcqDz;

    @JSONField(name = "QLT_FW_FDCQ_YZ")
    @XmlElement(name = "QLT_FW_FDCQ_YZ")
    private QltFwFdcqYz qltFwFdcqYz;

    @JSONField(name = "QLT_QL_GJZWSYQ")
    @XmlElement(name = "QLT_QL_GJZWSYQ")
    private QltQlGjzwsyq qltQlGjzwsyq;

    @JSONField(name = "QLT_QL_LQ")
    @XmlElement(name = "QLT_QL_LQ")
    private QltQlLq qltQlLq;

    // The keys ZD_K_103 and ZH_K_105 contain digits. They must be matched exactly as written.
    @JSONField(name = "ZD_K_103")
    @XmlElement(name = "ZD_K_103")
    private List<ZdK103> zdKList;

    @JSONField(name = "ZH_K_105")
    @XmlElement(name = "ZH_K_105")
    private List<ZhK105> zhKList;


    // The wire key here starts with ZTT while the element type is ZtfGyQlJtcy. The annotation
    // name, not the type, fixes the key.
    @JSONField(name = "ZTT_GY_JTCY")
    @XmlElement(name = "ZTT_GY_JTCY")
    private List<ZtfGyQlJtcy> ztfGyQlJtcyList;

    @JSONField(name = "ZTF_GY_QL_QLR_GX")
    @XmlElement(name = "ZTF_GY_QL_QLR_GX")
    private List<ZtfGyQlQlrGx> ztfGyQlQlrGxList;


    // ZttGyQlr is imported from the access.bw.jd package, so this list uses that class.
    @JSONField(name = "ZTT_GY_QLR")
    @XmlElement(name = "ZTT_GY_QLR")
    private List<ZttGyQlr> zttGyQlrList;




    /**
     * 合并扩展报文内容：把第一个对象中非空的字段补到第二个对象中为空的字段上
     */
    public void mergeExtInfo(BwDataDTO bwDataDTO, BwDataDTO resultExt){
        // getDeclaredFields returns only the fields declared in BwDataDTO, with no inherited ones,
        // and in no guaranteed order. Order does not matter here because each field is merged on
        // its own. The method reads only its two arguments and never touches the fields of this.
        Field[] fields = BwDataDTO.class.getDeclaredFields();
        for (Field field : fields){
            try {
                // The fields are private, so reflection needs setAccessible before get or set will
                // work on them.
                field.setAccessible(true);
                // bwDataDTO is the source and resultExt is the target that gets written. If either
                // argument is null, field.get throws NullPointerException, and that exception is
                // not caught below.
                Object oldObject = field.get(bwDataDTO);
                Object newObject = field.get(resultExt);
                // A null source field is skipped, so the merge never clears a value the target
                // already holds.
                if(oldObject != null){
                    // In the String branch, an empty or null target string counts as missing.
                    // Example: source "A" and target "" gives the target "A"; source "A" and
                    // target "B" leaves "B".
                    if(oldObject instanceof String){
                        if(StringUtils.isEmpty((String) newObject)){
                            field.set(resultExt,oldObject);
                        }
                    }else if(oldObject instanceof List<?>){
                        // For lists, a null or empty target list counts as missing. The target
                        // then receives the same List reference, not a copy, so later changes
                        // through either object are seen by both. Example: source [a,b] and target
                        // [] gives the target that very [a,b] list. Source [a,b] and target [c]
                        // leaves [c]; the elements are not combined.
                        if(CollectionUtils.isEmpty((List<?>) newObject)){
                            field.set(resultExt,oldObject);
                        }
                    }else{
                        // Any other object is copied only when the target field is null. A
                        // non-null target object is kept whole, and its own null inner fields are
                        // not filled from the source.
                        if(newObject == null){
                            field.set(resultExt,oldObject);
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                // An IllegalAccessException is wrapped in a BizException carrying the
                // internal-server-error code. The loop stops at that field, so fields handled
                // before it stay already merged into resultExt.
                throw new BizException(ErrorEnum.INTERNAL_SERVER_ERROR.getCode(), "合并扩展报文主体内容错误");
            }
        }

    }

}
