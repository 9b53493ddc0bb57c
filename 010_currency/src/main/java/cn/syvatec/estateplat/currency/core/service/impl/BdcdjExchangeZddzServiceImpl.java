/*
 * Converts the local code values held in a national exchange data model into standard codes, using
 * a code dictionary reached through bdcZdGlService. handleZddz walks each entity list of a
 * DataModel and hands every element to doObj. doObj reflects over the element's own fields and
 * replaces each code it can map with the standard code. handleHeadZddz does the same for the
 * header's right type and registration type. getStdmc returns a standard name instead of a code.
 * The property access.old.enable chooses how registration types are found: in the default mode
 * they come from the project's sqlx, and only when it is "true" are they taken from the record's
 * own value.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcdjExchangeZddzService;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjFz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjGd;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSf;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSh;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSj;
import cn.syvatec.estateplat.model.exchange.national.DjfDjSqr;
import cn.syvatec.estateplat.model.exchange.national.DjfDjSz;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjtDjSl;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.Fjf;
import cn.syvatec.estateplat.model.exchange.national.HeadModel;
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
import cn.syvatec.estateplat.ret.common.model.server.core.BdcExchangeZddz;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alnerex.config.AppConfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName: BdcdjExchangeZddzServiceImpl
 * @Description: 数据交换字段字典映射服务接口实现类
 */
@Service
public class BdcdjExchangeZddzServiceImpl implements BdcdjExchangeZddzService {

    /**
     * Supplies the list of dictionary types to convert (getExchangeZdlx) and answers every code
     * lookup. Each lookup is keyed by a map of "bdcdjdm" (the local code) and "zdlx" (the
     * dictionary type). A non-null BdcExchangeZddz result carries the standard code in getStddm
     * and its name in getStdmc.
     */
    @Autowired
    private BdcZdGlService bdcZdGlService;

    /**
     * Resolves a project from a proid. In the default mode the project's sqlx, not the record's
     * own field, is the lookup key for registration types.
     */
    @Autowired
    private BdcXmService bdcXmService;

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Returns the very instance it was given, with its entities converted in place; only a null
     * input gets a fresh empty DataModel back. Every block below follows one pattern: skip a null
     * or empty list, pass each element to doObj, then set the same list back. The blocks differ
     * only in whether they pass proid or "", which decides whether djlx and djdl fields are
     * derived from the project.
     */
    @Override
    public DataModel handleZddz(DataModel dataModel,String proid) {

        // This empty model is returned only for a null input; for any other input it is replaced
        // at once by the input itself.
        DataModel finalDataModel = new DataModel();
        if (dataModel != null) {
            // finalDataModel aliases dataModel, so each setter below writes a list back onto the
            // object it came from, and callers holding the input see the converted values.
            finalDataModel = dataModel;
            // Fetched once per call and shared by all elements. A null or empty list means no
            // dictionary types are set up, and the model comes back unchanged.
            List<String> zdlxList = bdcZdGlService.getExchangeZdlx();
            // 判断是否有需要处理的字段
            if (CollectionUtils.isNotEmpty(zdlxList)) {

                // DJF_DJ_FZ
                if (CollectionUtils.isNotEmpty(dataModel.getDjfDjFzList())) {
                    // Elements are changed in place by doObj; the list is neither copied nor
                    // reordered. doObj needs each element to be non-null, since it calls getClass
                    // on it.
                    List<DjfDjFz> djfDjFzList = dataModel.getDjfDjFzList();
                    for (int i = 0; i < djfDjFzList.size(); i++) {
                        DjfDjFz djfDjFz = djfDjFzList.get(i);
                        doObj(djfDjFz, zdlxList, proid);
                    }
                    // Stores back the same list reference the getter returned; its elements
                    // already hold the converted values.
                    finalDataModel.setDjfDjFzList(djfDjFzList);
                }

                // DJF_DJ_GD
                if (CollectionUtils.isNotEmpty(dataModel.getDjfDjGdList())) {
                    List<DjfDjGd> djfDjGdList = dataModel.getDjfDjGdList();
                    for (int i = 0; i < djfDjGdList.size(); i++) {
                        DjfDjGd djfDjGd = djfDjGdList.get(i);
                        doObj(djfDjGd, zdlxList, proid);
                    }
                    finalDataModel.setDjfDjGdList(djfDjGdList);
                }

                // DJF_DJ_SF
                if (CollectionUtils.isNotEmpty(dataModel.getDjfDjSfList())) {
                    List<DjfDjSf> djfDjSfList = dataModel.getDjfDjSfList();
                    for (int i = 0; i < djfDjSfList.size(); i++) {
                        DjfDjSf djfDjSf = djfDjSfList.get(i);
                        doObj(djfDjSf, zdlxList, proid);
                    }
                    finalDataModel.setDjfDjSfList(djfDjSfList);
                }

                // DJF_DJ_SH
                if (CollectionUtils.isNotEmpty(dataModel.getDjfDjShList())) {
                    List<DjfDjSh> djfDjShList = dataModel.getDjfDjShList();
                    for (int i = 0; i < djfDjShList.size(); i++) {
                        DjfDjSh djfDjSh = djfDjShList.get(i);
                        doObj(djfDjSh, zdlxList, proid);
                    }
                    finalDataModel.setDjfDjShList(djfDjShList);
                }

                // DJF_DJ_SJ
                if (CollectionUtils.isNotEmpty(dataModel.getDjfDjSjList())) {
                    List<DjfDjSj> djfDjSjList = dataModel.getDjfDjSjList();
                    for (int i = 0; i < djfDjSjList.size(); i++) {
                        DjfDjSj djfDjSj = djfDjSjList.get(i);
                        // Like the other DJF blocks, this passes proid. Any djlx or djdl field
                        // declared on these records is therefore filled from the project in the
                        // default mode.
                        doObj(djfDjSj, zdlxList, proid);
                    }
                    finalDataModel.setDjfDjSjList(djfDjSjList);
                }

                // DJF_DJ_SQR
                if (CollectionUtils.isNotEmpty(dataModel.getDjfDjSqrList())) {
                    List<DjfDjSqr> djfDjSqrList = dataModel.getDjfDjSqrList();
                    for (int i = 0; i < djfDjSqrList.size(); i++) {
                        DjfDjSqr djfDjSqr = djfDjSqrList.get(i);
                        doObj(djfDjSqr, zdlxList, proid);
                    }
                    finalDataModel.setDjfDjSqrList(djfDjSqrList);
                }

                // DJF_DJ_SZ
                if (CollectionUtils.isNotEmpty(dataModel.getDjfDjSzList())) {
                    List<DjfDjSz> djfDjSzList = dataModel.getDjfDjSzList();
                    for (int i = 0; i < djfDjSzList.size(); i++) {
                        DjfDjSz djfDjSz = djfDjSzList.get(i);
                        doObj(djfDjSz, zdlxList, proid);
                    }
                    finalDataModel.setDjfDjSzList(djfDjSzList);
                }

                // DJT_DJ_SLSQ
                if (CollectionUtils.isNotEmpty(dataModel.getDjtDjSlsqList())) {
                    List<DjtDjSl> djtDjSlsqList = dataModel.getDjtDjSlsqList();
                    for (int i = 0; i < djtDjSlsqList.size(); i++) {
                        DjtDjSl djtDjSlsq = djtDjSlsqList.get(i);
                        // Acceptance records also get proid, so a djlx or djdl field here follows
                        // the project-based rule rather than its own incoming value.
                        doObj(djtDjSlsq, zdlxList, proid);
                    }
                    finalDataModel.setDjtDjSlsqList(djtDjSlsqList);
                }

                // FJ_F
                if (CollectionUtils.isNotEmpty(dataModel.getFjFList())) {
                    List<Fjf> fjFList = dataModel.getFjFList();
                    for (int i = 0; i < fjFList.size(); i++) {
                        Fjf fjF = fjFList.get(i);
                        doObj(fjF, zdlxList, proid);
                    }
                    finalDataModel.setFjFList(fjFList);
                }
                // KTF_QT_DZDZW
                if (CollectionUtils.isNotEmpty(dataModel.getKtfQtDzdzwList())) {
                    List<KtfQtDzdzw> ktfQtDzdzwList = dataModel.getKtfQtDzdzwList();
                    for (int i = 0; i < ktfQtDzdzwList.size(); i++) {
                        KtfQtDzdzw ktfQtDzdzw = ktfQtDzdzwList.get(i);
                        // This is the first block to pass "" instead of proid. A blank proid
                        // disables doObj's project branch, so a djlx or djdl field is converted
                        // from its own value, and only if that name is in zdlxList. The same holds
                        // for every KTF, KTT, ZD_K, ZH_K and ZTF block below.
                        doObj(ktfQtDzdzw, zdlxList, "");
                    }
                    finalDataModel.setKtfQtDzdzwList(ktfQtDzdzwList);
                }
                // KTF_QT_MZDZW
                if (CollectionUtils.isNotEmpty(dataModel.getKtfQtMzdzwList())) {
                    List<KtfQtMzdzw> ktfQtMzdzwList = dataModel.getKtfQtMzdzwList();
                    for (int i = 0; i < ktfQtMzdzwList.size(); i++) {
                        KtfQtMzdzw ktfQtMzdzw = ktfQtMzdzwList.get(i);
                        doObj(ktfQtMzdzw, zdlxList, "");
                    }
                    finalDataModel.setKtfQtMzdzwList(ktfQtMzdzwList);
                }
                // KTF_QT_XZDZW
                if (CollectionUtils.isNotEmpty(dataModel.getKtfQtXzdzwList())) {
                    List<KtfQtXzdzw> ktfQtXzdzwList = dataModel.getKtfQtXzdzwList();
                    for (int i = 0; i < ktfQtXzdzwList.size(); i++) {
                        KtfQtXzdzw ktfQtXzdzw = ktfQtXzdzwList.get(i);
                        doObj(ktfQtXzdzw, zdlxList, "");
                    }
                    finalDataModel.setKtfQtXzdzwList(ktfQtXzdzwList);
                }
                // KTF_ZDBHQK
                if (CollectionUtils.isNotEmpty(dataModel.getKtfZdbhqkList())) {
                    List<KtfZdbhqk> ktfZdbhqkList = dataModel.getKtfZdbhqkList();
                    for (int i = 0; i < ktfZdbhqkList.size(); i++) {
                        KtfZdbhqk ktfZdbhqk = ktfZdbhqkList.get(i);
                        doObj(ktfZdbhqk, zdlxList, "");
                    }
                    finalDataModel.setKtfZdbhqkList(ktfZdbhqkList);
                }
                // KTF_ZHBHQK
                if (CollectionUtils.isNotEmpty(dataModel.getKtfZhbhqkList())) {
                    List<KtfZhbhqk> ktfZhbhqkList = dataModel.getKtfZhbhqkList();
                    for (int i = 0; i < ktfZhbhqkList.size(); i++) {
                        KtfZhbhqk ktfZhbhqk = ktfZhbhqkList.get(i);
                        doObj(ktfZhbhqk, zdlxList, "");
                    }
                    finalDataModel.setKtfZhbhqkList(ktfZhbhqkList);
                }
                // KTF_ZH_YHYDZB
                if (CollectionUtils.isNotEmpty(dataModel.getKtfZhYhydzbList())) {
                    List<KtfZhYhydzb> ktfZhYhydzbList = dataModel.getKtfZhYhydzbList();
                    for (int i = 0; i < ktfZhYhydzbList.size(); i++) {
                        KtfZhYhydzb ktfZhYhydzb = ktfZhYhydzbList.get(i);
                        doObj(ktfZhYhydzb, zdlxList, "");
                    }
                    finalDataModel.setKtfZhYhydzbList(ktfZhYhydzbList);
                }
                // KTF_ZH_YHZK
                if (CollectionUtils.isNotEmpty(dataModel.getKtfZhYhzkList())) {
                    List<KtfZhYhzk> ktfZhYhzkList = dataModel.getKtfZhYhzkList();
                    for (int i = 0; i < ktfZhYhzkList.size(); i++) {
                        KtfZhYhzk ktfZhYhzk = ktfZhYhzkList.get(i);
                        doObj(ktfZhYhzk, zdlxList, "");
                    }
                    finalDataModel.setKtfZhYhzkList(ktfZhYhzkList);
                }
                // KTT_FW_C
                if (CollectionUtils.isNotEmpty(dataModel.getKttFwCList())) {
                    List<KttFwC> kttFwCList = dataModel.getKttFwCList();
                    for (int i = 0; i < kttFwCList.size(); i++) {
                        KttFwC kttFwC = kttFwCList.get(i);
                        // Still passing "": these records are converted purely by matching their
                        // field names against zdlxList.
                        doObj(kttFwC, zdlxList, "");
                    }
                    finalDataModel.setKttFwCList(kttFwCList);
                }
                // KTT_FW_H
                if (CollectionUtils.isNotEmpty(dataModel.getKttFwHList())) {
                    List<KttFwH> kttFwHList = dataModel.getKttFwHList();
                    for (int i = 0; i < kttFwHList.size(); i++) {
                        KttFwH kttFwH = kttFwHList.get(i);
                        doObj(kttFwH, zdlxList, "");
                    }
                    finalDataModel.setKttFwHList(kttFwHList);
                }
                // KTT_FW_LJZ
                if (CollectionUtils.isNotEmpty(dataModel.getKttFwLjzList())) {
                    List<KttFwLjz> kttFwLjzList = dataModel.getKttFwLjzList();
                    for (int i = 0; i < kttFwLjzList.size(); i++) {
                        KttFwLjz kttFwLjz = kttFwLjzList.get(i);
                        doObj(kttFwLjz, zdlxList, "");
                    }
                    finalDataModel.setKttFwLjzList(kttFwLjzList);
                }
                // KTT_FW_ZRZ
                if (CollectionUtils.isNotEmpty(dataModel.getKttFwZrzList())) {
                    List<KttFwZrz> kttFwZrzList = dataModel.getKttFwZrzList();
                    for (int i = 0; i < kttFwZrzList.size(); i++) {
                        KttFwZrz kttFwZrz = kttFwZrzList.get(i);
                        doObj(kttFwZrz, zdlxList, "");
                    }
                    finalDataModel.setKttFwZrzList(kttFwZrzList);
                }
                // KTT_GY_JZD
                if (CollectionUtils.isNotEmpty(dataModel.getKttGyJzdList())) {
                    List<KttGyJzd> kttGyJzdList = dataModel.getKttGyJzdList();
                    for (int i = 0; i < kttGyJzdList.size(); i++) {
                        KttGyJzd kttGyJzd = kttGyJzdList.get(i);
                        doObj(kttGyJzd, zdlxList, "");
                    }
                    finalDataModel.setKttGyJzdList(kttGyJzdList);
                }
                // KTT_GY_JZX
                if (CollectionUtils.isNotEmpty(dataModel.getKttGyJzxList())) {
                    List<KttGyJzx> kttGyJzxList = dataModel.getKttGyJzxList();
                    for (int i = 0; i < kttGyJzxList.size(); i++) {
                        KttGyJzx kttGyJzx = kttGyJzxList.get(i);
                        doObj(kttGyJzx, zdlxList, "");
                    }
                    finalDataModel.setKttGyJzxList(kttGyJzxList);
                }
                // KTT_GZW
                if (CollectionUtils.isNotEmpty(dataModel.getKttGzwList())) {
                    List<KttGzw> kttGzwList = dataModel.getKttGzwList();
                    for (int i = 0; i < kttGzwList.size(); i++) {
                        KttGzw kttGzw = kttGzwList.get(i);
                        doObj(kttGzw, zdlxList, "");
                    }
                    finalDataModel.setKttGzwList(kttGzwList);
                }
                // KTT_ZDJBXX
                if (CollectionUtils.isNotEmpty(dataModel.getKttZdjbxxList())) {
                    List<KttZdjbxx> kttZdjbxxList = dataModel.getKttZdjbxxList();
                    for (int i = 0; i < kttZdjbxxList.size(); i++) {
                        KttZdjbxx kttZdjbxx = kttZdjbxxList.get(i);
                        doObj(kttZdjbxx, zdlxList, "");
                    }
                    finalDataModel.setKttZdjbxxList(kttZdjbxxList);
                }
                // KTT_ZHJBXX
                if (CollectionUtils.isNotEmpty(dataModel.getKttZhjbxxList())) {
                    List<KttZhjbxx> kttZhjbxxList = dataModel.getKttZhjbxxList();
                    for (int i = 0; i < kttZhjbxxList.size(); i++) {
                        KttZhjbxx kttZhjbxx = kttZhjbxxList.get(i);
                        doObj(kttZhjbxx, zdlxList, "");
                    }
                    finalDataModel.setKttZhjbxxList(kttZhjbxxList);
                }
                // QLF_FW_FDCQ_DZ_XM
                if (CollectionUtils.isNotEmpty(dataModel.getQlfFwFdcqDzXmList())) {
                    List<QlfFwFdcqDzXm> qlfFwFdcqDzXmList = dataModel.getQlfFwFdcqDzXmList();
                    for (int i = 0; i < qlfFwFdcqDzXmList.size(); i++) {
                        QlfFwFdcqDzXm qlfFwFdcqDzXm = qlfFwFdcqDzXmList.get(i);
                        // The QLF blocks go back to passing proid. In the default mode, a djlx or
                        // djdl field on these records is overwritten with the standard code mapped
                        // from the project's sqlx, provided the project and its sqlx exist.
                        doObj(qlfFwFdcqDzXm, zdlxList, proid);
                    }
                    finalDataModel.setQlfFwFdcqDzXmList(qlfFwFdcqDzXmList);
                }
                // QLF_FW_FDCQ_QFSYQ
                if (CollectionUtils.isNotEmpty(dataModel.getQlfFwFdcqQfsyqList())) {
                    List<QlfFwFdcqQfsyq> qlfFwFdcqQfsyqList = dataModel.getQlfFwFdcqQfsyqList();
                    for (int i = 0; i < qlfFwFdcqQfsyqList.size(); i++) {
                        QlfFwFdcqQfsyq qlfFwFdcqQfsyq = qlfFwFdcqQfsyqList.get(i);
                        doObj(qlfFwFdcqQfsyq, zdlxList, proid);
                    }
                    finalDataModel.setQlfFwFdcqQfsyqList(qlfFwFdcqQfsyqList);
                }
                // QLF_QL_CFDJ
                if (CollectionUtils.isNotEmpty(dataModel.getQlfQlCfdjList())) {
                    List<QlfQlCfdj> qlfQlCfdjList = dataModel.getQlfQlCfdjList();
                    for (int i = 0; i < qlfQlCfdjList.size(); i++) {
                        QlfQlCfdj qlfQlCfdj = qlfQlCfdjList.get(i);
                        doObj(qlfQlCfdj, zdlxList, proid);
                    }
                    finalDataModel.setQlfQlCfdjList(qlfQlCfdjList);
                }
                // QLF_QL_DYAQ
                if (CollectionUtils.isNotEmpty(dataModel.getQlfQlDyaqList())) {
                    List<QlfQlDyaq> qlfQlDyaqList = dataModel.getQlfQlDyaqList();
                    for (int i = 0; i < qlfQlDyaqList.size(); i++) {
                        QlfQlDyaq qlfQlDyaq = qlfQlDyaqList.get(i);
                        doObj(qlfQlDyaq, zdlxList, proid);
                    }
                    finalDataModel.setQlfQlDyaqList(qlfQlDyaqList);
                }
                // QLF_QL_DYIQ
                if (CollectionUtils.isNotEmpty(dataModel.getQlfQlDyiqList())) {
                    List<QlfQlDyiq> qlfQlDyiqList = dataModel.getQlfQlDyiqList();
                    for (int i = 0; i < qlfQlDyiqList.size(); i++) {
                        QlfQlDyiq qlfQlDyiq = qlfQlDyiqList.get(i);
                        doObj(qlfQlDyiq, zdlxList, proid);
                    }
                    finalDataModel.setQlfQlDyiqList(qlfQlDyiqList);
                }
                // QLF_QL_HYSYQ
                if (CollectionUtils.isNotEmpty(dataModel.getQlfQlHysyqList())) {
                    List<QlfQlHysyq> qlfQlHysyqList = dataModel.getQlfQlHysyqList();
                    for (int i = 0; i < qlfQlHysyqList.size(); i++) {
                        QlfQlHysyq qlfQlHysyq = qlfQlHysyqList.get(i);
                        doObj(qlfQlHysyq, zdlxList, proid);
                    }
                    finalDataModel.setQlfQlHysyqList(qlfQlHysyqList);
                }
                // QLF_QL_JSYDSYQ
                if (CollectionUtils.isNotEmpty(dataModel.getQlfQlJsydsyqList())) {
                    List<QlfQlJsydsyq> qlfQlJsydsyqList = dataModel.getQlfQlJsydsyqList();
                    for (int i = 0; i < qlfQlJsydsyqList.size(); i++) {
                        QlfQlJsydsyq qlfQlJsydsyq = qlfQlJsydsyqList.get(i);
                        doObj(qlfQlJsydsyq, zdlxList, proid);
                    }
                    finalDataModel.setQlfQlJsydsyqList(qlfQlJsydsyqList);
                }
                // QLF_QL_NYDSYQ
                if (CollectionUtils.isNotEmpty(dataModel.getQlfQlNydsyqList())) {
                    List<QlfQlNydsyq> qlfQlNydsyqList = dataModel.getQlfQlNydsyqList();
                    for (int i = 0; i < qlfQlNydsyqList.size(); i++) {
                        QlfQlNydsyq qlfQlNydsyq = qlfQlNydsyqList.get(i);
                        doObj(qlfQlNydsyq, zdlxList, proid);
                    }
                    finalDataModel.setQlfQlNydsyqList(qlfQlNydsyqList);
                }
                // QLF_QL_QTXGQL
                if (CollectionUtils.isNotEmpty(dataModel.getQlfQlQtxgqlList())) {
                    List<QlfQlQtxgql> qlfQlQtxgqlList = dataModel.getQlfQlQtxgqlList();
                    for (int i = 0; i < qlfQlQtxgqlList.size(); i++) {
                        QlfQlQtxgql qlfQlQtxgql = qlfQlQtxgqlList.get(i);
                        doObj(qlfQlQtxgql, zdlxList, proid);
                    }
                    finalDataModel.setQlfQlQtxgqlList(qlfQlQtxgqlList);
                }
                // QLF_QL_TDSYQ
                if (CollectionUtils.isNotEmpty(dataModel.getQlfQlTdsyqList())) {
                    List<QlfQlTdsyq> qlfQlTdsyqList = dataModel.getQlfQlTdsyqList();
                    for (int i = 0; i < qlfQlTdsyqList.size(); i++) {
                        QlfQlTdsyq qlfQlTdsyq = qlfQlTdsyqList.get(i);
                        doObj(qlfQlTdsyq, zdlxList, proid);
                    }
                    finalDataModel.setQlfQlTdsyqList(qlfQlTdsyqList);
                }
                // QLF_QL_YGDJ
                if (CollectionUtils.isNotEmpty(dataModel.getQlfQlYgdjList())) {
                    List<QlfQlYgdj> qlfQlYgdjList = dataModel.getQlfQlYgdjList();
                    for (int i = 0; i < qlfQlYgdjList.size(); i++) {
                        QlfQlYgdj qlfQlYgdj = qlfQlYgdjList.get(i);
                        doObj(qlfQlYgdj, zdlxList, proid);
                    }
                    finalDataModel.setQlfQlYgdjList(qlfQlYgdjList);
                }
                // QLF_QL_YYDJ
                if (CollectionUtils.isNotEmpty(dataModel.getQlfQlYydjList())) {
                    List<QlfQlYydj> qlfQlYydjList = dataModel.getQlfQlYydjList();
                    for (int i = 0; i < qlfQlYydjList.size(); i++) {
                        QlfQlYydj qlfQlYydj = qlfQlYydjList.get(i);
                        doObj(qlfQlYydj, zdlxList, proid);
                    }
                    finalDataModel.setQlfQlYydjList(qlfQlYydjList);
                }
                // QLF_QL_ZXDJ
                if (CollectionUtils.isNotEmpty(dataModel.getQlfQlZxdjList())) {
                    List<QlfQlZxdj> qlfQlZxdjList = dataModel.getQlfQlZxdjList();
                    for (int i = 0; i < qlfQlZxdjList.size(); i++) {
                        QlfQlZxdj qlfQlZxdj = qlfQlZxdjList.get(i);
                        doObj(qlfQlZxdj, zdlxList, proid);
                    }
                    finalDataModel.setQlfQlZxdjList(qlfQlZxdjList);
                }
                // QLT_FW_FDCQ_DZ
                if (CollectionUtils.isNotEmpty(dataModel.getQltFwFdcqDzList())) {
                    List<QltFwFdcqDz> qltFwFdcqDzList = dataModel.getQltFwFdcqDzList();
                    for (int i = 0; i < qltFwFdcqDzList.size(); i++) {
                        QltFwFdcqDz qltFwFdcqDz = qltFwFdcqDzList.get(i);
                        // The QLT blocks pass proid as well, so they share the QLF handling of
                        // djlx and djdl.
                        doObj(qltFwFdcqDz, zdlxList, proid);
                    }
                    finalDataModel.setQltFwFdcqDzList(qltFwFdcqDzList);
                }
                // QLT_FW_FDCQ_YZ
                if (CollectionUtils.isNotEmpty(dataModel.getQltFwFdcqYzList())) {
                    List<QltFwFdcqYz> qltFwFdcqYzList = dataModel.getQltFwFdcqYzList();
                    for (int i = 0; i < qltFwFdcqYzList.size(); i++) {
                        QltFwFdcqYz qltFwFdcqYz = qltFwFdcqYzList.get(i);
                        doObj(qltFwFdcqYz, zdlxList, proid);
                    }
                    finalDataModel.setQltFwFdcqYzList(qltFwFdcqYzList);
                }
                // QLT_QL_GJZWSYQ
                if (CollectionUtils.isNotEmpty(dataModel.getQltQlGjzwsyqList())) {
                    List<QltQlGjzwsyq> qltQlGjzwsyqList = dataModel.getQltQlGjzwsyqList();
                    for (int i = 0; i < qltQlGjzwsyqList.size(); i++) {
                        QltQlGjzwsyq qltQlGjzwsyq = qltQlGjzwsyqList.get(i);
                        doObj(qltQlGjzwsyq, zdlxList, proid);
                    }
                    finalDataModel.setQltQlGjzwsyqList(qltQlGjzwsyqList);
                }
                // QLT_QL_LQ
                if (CollectionUtils.isNotEmpty(dataModel.getQltQlLqList())) {
                    List<QltQlLq> qltQlLqList = dataModel.getQltQlLqList();
                    for (int i = 0; i < qltQlLqList.size(); i++) {
                        QltQlLq qltQlLq = qltQlLqList.get(i);
                        doObj(qltQlLq, zdlxList, proid);
                    }
                    finalDataModel.setQltQlLqList(qltQlLqList);
                }
                // ZD_K
                if (CollectionUtils.isNotEmpty(dataModel.getZdKList())) {
                    List<ZdK103> zdKList = dataModel.getZdKList();
                    for (int i = 0; i < zdKList.size(); i++) {
                        ZdK103 zdK = zdKList.get(i);
                        // ZD_K and ZH_K elements (ZdK103, ZhK105) pass "", so only the zdlxList
                        // rule applies to them.
                        doObj(zdK, zdlxList, "");
                    }
                    finalDataModel.setZdKList(zdKList);
                }
                // ZH_K
                if (CollectionUtils.isNotEmpty(dataModel.getZhkList())) {
                    List<ZhK105> zhKList = dataModel.getZhkList();
                    for (int i = 0; i < zhKList.size(); i++) {
                        ZhK105 zhK = zhKList.get(i);
                        doObj(zhK, zdlxList, "");
                    }
                    finalDataModel.setZhkList(zhKList);
                }
                // ZTF_GY_QL_QLR_GX
                if (CollectionUtils.isNotEmpty(dataModel.getZtfGyQlQlrGxList())) {
                    List<ZtfGyQlQlrGx> ztfGyQlQlrGxList = dataModel.getZtfGyQlQlrGxList();
                    for (int i = 0; i < ztfGyQlQlrGxList.size(); i++) {
                        ZtfGyQlQlrGx ztfGyQlQlrGx = ztfGyQlQlrGxList.get(i);
                        // The relation records pass "", while the ZTT_GY_QLR records just below
                        // pass proid. A djlx or djdl field would therefore be handled differently
                        // in the two.
                        doObj(ztfGyQlQlrGx, zdlxList, "");
                    }
                    finalDataModel.setZtfGyQlQlrGxList(ztfGyQlQlrGxList);
                }
                // ZTT_GY_QLR
                if (CollectionUtils.isNotEmpty(dataModel.getZttGyQlrList())) {
                    List<ZttGyQlr> zttGyQlrList = dataModel.getZttGyQlrList();
                    for (int i = 0; i < zttGyQlrList.size(); i++) {
                        ZttGyQlr zttGyQlr = zttGyQlrList.get(i);
                        // The last block, and it uses proid like the DJF, QLF and QLT blocks.
                        doObj(zttGyQlr, zdlxList, proid);
                    }
                    finalDataModel.setZttGyQlrList(zttGyQlrList);
                }
            }
        }
        // For a null input this is the new empty model. Otherwise it is the input instance, which
        // is left unchanged when zdlxList is null or empty.
        return finalDataModel;
    }

    /**
     * Converts the header in place and returns it; a null header is returned as null. The right
     * type and the registration type are handled independently, and a value with no mapping keeps
     * its local code.
     */
    @Override
    public HeadModel handleHeadZddz(HeadModel headModel) {
        if (headModel != null) {
            // One map serves both lookups. Each lookup puts both keys, replacing any earlier
            // entries, and clear() empties the map after each step.
            HashMap map = new HashMap();
            if (StringUtils.isNotBlank(headModel.getRightType())) {
                // Example: a rightType of "A" gives the query {bdcdjdm:"A", zdlx:"qllx"}. If there
                // is a hit, rightType becomes the returned stddm; if not, it stays "A".
                map.put("bdcdjdm", headModel.getRightType());
                map.put("zdlx", "qllx");
                BdcExchangeZddz bdcExchangeZddz = bdcZdGlService.queryBdcdjExchangeZddz(map);
                if (bdcExchangeZddz != null) {
                    headModel.setRightType(bdcExchangeZddz.getStddm());
                }
                map.clear();
            }
            // Both recFlowID and regType must be non-blank, even for the project path. There
            // regType's current value is not used as a key; its presence only gates the
            // conversion.
            if (StringUtils.isNotBlank(headModel.getRecFlowID()) && StringUtils.isNotBlank(headModel.getRegType())) {
                // Old mode needs the property to equal exactly "true". Any other value, including
                // a missing one, selects the project path in the else branch.
                if (StringUtils.equals(AppConfig.getProperty("access.old.enable"), "true")) {
                    // In old mode the header's own regType is the key, looked up under the "djlx"
                    // dictionary type.
                    map.put("bdcdjdm", headModel.getRegType());
                    map.put("zdlx", "djlx");
                    BdcExchangeZddz bdcExchangeZddz = bdcZdGlService.queryBdcdjExchangeZddz(map);
                    if (bdcExchangeZddz != null) {
                        headModel.setRegType(bdcExchangeZddz.getStddm());
                    }
                } else {
                    // recFlowID serves as the proid. If no project is found, regType keeps its
                    // incoming value.
                    BdcXm bdcxm = bdcXmService.getBdcXmByProid(headModel.getRecFlowID());
                    if (bdcxm != null) {
                        // The key is the project's sqlx under "sqlxDzDjlx", the same dictionary
                        // type doObj uses for djlx and djdl fields. The header and the records of
                        // one project therefore map the same sqlx.
                        map.put("bdcdjdm", bdcxm.getSqlx());
                        map.put("zdlx", "sqlxDzDjlx");
                        BdcExchangeZddz bdcExchangeZddz = bdcZdGlService.queryBdcdjExchangeZddz(map);
                        if (bdcExchangeZddz != null) {
                            headModel.setRegType(bdcExchangeZddz.getStddm());
                        }
                    }
                }
                map.clear();
            }
        }
        return headModel;
    }

    /**
     * Converts obj's fields in place by reflection. Only fields declared on obj's own class are
     * visited; inherited fields are not. Each field goes through at most one of two branches: the
     * project-derived one for djlx and djdl, or the value-derived one for names in zdlxList. A
     * field whose lookup finds nothing keeps its value. obj and zdlxList must be non-null.
     */
    @Override
    public void doObj(Object obj, List<String> zdlxList, String proid) {

        // This raw map is reused for every lookup in the call and cleared before each one.
        HashMap map = new HashMap();
        // Read once per call. Any value other than exactly "true", including null, turns on the
        // project-based handling of djlx and djdl.
        String oldAccess = AppConfig.getProperty("access.old.enable");
        try {
            Field[] fields = obj.getClass().getDeclaredFields();
            for (Field field : fields) {
                // 暴力反射
                field.setAccessible(true);
                // All three conditions must hold: the name is djlx or djdl, proid is non-blank,
                // and old mode is off. If any fails, the field falls through to the zdlxList check
                // and is converted from its own value like any other field. But once this branch
                // is taken and the project or its sqlx is missing, the field stays as it is and
                // the zdlxList branch is not tried.
                if ((StringUtils.equals(field.getName(), "djlx") || StringUtils.equals(field.getName(), "djdl")) && StringUtils.isNotBlank(proid) && !StringUtils.equals(oldAccess,"true")) {
                    // The project is fetched once per matching field. A class that declares both
                    // djlx and djdl therefore triggers two lookups for the same proid, and both
                    // fields receive the same standard code.
                    BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                    if(bdcXm != null && StringUtils.isNotBlank(bdcXm.getSqlx())){
                        map.clear();
                        map.put("bdcdjdm", bdcXm.getSqlx());
                        map.put("zdlx", "sqlxDzDjlx");
                        BdcExchangeZddz bdcExchangeZddz = bdcZdGlService.queryBdcdjExchangeZddz(map);
                        if (bdcExchangeZddz != null) {
                            // field.set stores the String stddm, so the target field must be able
                            // to hold a String.
                            field.set(obj, bdcExchangeZddz.getStddm());
                        }
                    }
                } else if (zdlxList.contains(field.getName())) {
                    // The value must be non-null and its toString() non-blank. The key is the
                    // value's text, so non-String fields are looked up by their string form.
                    // Example: field x holds "1" and zdlxList contains "x", giving the query
                    // {bdcdjdm:"1", zdlx:"x"}; a hit replaces "1" with the stddm.
                    if (field.get(obj) != null && StringUtils.isNotBlank(field.get(obj).toString())) {
                        map.clear();
                        map.put("bdcdjdm", field.get(obj).toString());
                        // The field's own name doubles as the dictionary type. A field is
                        // converted only when its name matches an entry in zdlxList exactly.
                        map.put("zdlx", field.getName());
                        BdcExchangeZddz bdcExchangeZddz = bdcZdGlService.queryBdcdjExchangeZddz(map);
                        if (bdcExchangeZddz != null) {
                            field.set(obj, bdcExchangeZddz.getStddm());
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // The try wraps the whole loop, so a failure ends it. Fields already processed keep
            // their converted values, the rest stay unconverted, and the caller only sees the log
            // entry.
            logger.error("errorMsg:", e);
        }
    }

    /**
     * Returns the standard name, not the code, for the local code dm in dictionary zdlx. The
     * result is "" when either argument is blank or no mapping exists.
     */
    @Override
    public String getStdmc(String dm,String zdlx){
        String stdmc = "";
        // isNoneBlank requires both dm and zdlx to be non-blank; if either is blank, no query is
        // made.
        if(StringUtils.isNoneBlank(dm,zdlx)){
            HashMap map = new HashMap();
            map.put("bdcdjdm", dm);
            map.put("zdlx", zdlx);
            BdcExchangeZddz bdcExchangeZddz = bdcZdGlService.queryBdcdjExchangeZddz(map);
            if(bdcExchangeZddz != null){
                // Only the name is taken from the mapping; the standard code in getStddm is not
                // used here.
                stdmc = bdcExchangeZddz.getStdmc();
            }
        }
        return stdmc;
    }
}
